/*
 * A settings row with a title, a content line and a switch image. Every constructor chains to the
 * three-argument one, which inflates the layout directly into this view and looks up the three
 * children. The setters then change only those children.
 */
package com.dalneno.foregroundpaper.mainbundle.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalneno.foregroundpaper.mainbundle.R;

public class SettingListCell extends FrameLayout {
    private TextView titleView;
    private TextView contentView;
    private ImageView switchButton;

    public SettingListCell(Context context) {
        this(context, null);
    }

    public SettingListCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingListCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.fp_view_setting_cell, this);

        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        switchButton = findViewById(R.id.switch_button);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // Null or empty text hides the view with GONE, so the row collapses instead of keeping a
        // blank line; setContent below does the same.
        titleView.setVisibility(!TextUtils.isEmpty(title) ? VISIBLE : GONE);
    }

    public void setContent(String content) {
        contentView.setText(content);
        contentView.setVisibility(!TextUtils.isEmpty(content) ? VISIBLE : GONE);
    }

    public void setSwitchButtonVisible(boolean visible) {
        switchButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSwitchButtonValue(boolean value) {
        // The on or off state is stored as the view's selected flag, not as a checked state.
        switchButton.setSelected(value);
    }

    public void setSwitchButtonClickListener(View.OnClickListener listener) {
        switchButton.setOnClickListener(listener);
    }

    /**
     * Enables or disables both text views together and leaves the switch as it is.
     */
    public void setTitleEnable(boolean enable){
        titleView.setEnabled(enable);
        contentView.setEnabled(enable);
    }
}
