/*
 * Base toolbar view. The constructor inflates the subclass's layout into this FrameLayout and
 * looks up the title, back and content views by the ids the subclass returns. setTitle and
 * setOnBackClickListener then act on those views.
 */
package com.dalneno.foregroundpaper.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Toolbar built from a subclass's layout holding a title, a back button and a content view.
 */
public abstract class FLBaseToolBar extends FrameLayout {

    private TextView titleView;
    private View backView;
    private ViewGroup contentView;

    public FLBaseToolBar(Context context) {
        this(context, null);
    }

    public FLBaseToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FLBaseToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The abstract getters run inside this constructor, before subclass fields are set, so
        // they must return constants.
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        titleView = findViewById(getTitleViewId());
        backView = findViewById(getBackViewId());
        contentView = findViewById(getContentViewId());
    }

    protected abstract int getLayoutResId();

    protected abstract int getTitleViewId();

    protected abstract int getBackViewId();

    protected abstract int getContentViewId();

    public void setTitle(CharSequence title) {
        // Throws if the layout had no view with the id from getTitleViewId.
        titleView.setText(title);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
