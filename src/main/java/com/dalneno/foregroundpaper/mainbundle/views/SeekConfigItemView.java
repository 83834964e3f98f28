/*
 * A row with a title and a SeekBar, whose text and range come from the fp_title and fp_max XML
 * attributes. Callers reach the SeekBar through getSeekBar to listen for and read progress.
 */
package com.dalneno.foregroundpaper.mainbundle.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalneno.foregroundpaper.mainbundle.R;

public class SeekConfigItemView extends FrameLayout {

    private String title;
    /**
     * This range applies when fp_max is absent.
     */
    private int max = 100;

    private TextView titleView;
    private SeekBar seekBar;

    public SeekConfigItemView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public SeekConfigItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public SeekConfigItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SeekConfigItemView, defStyleAttr, 0);
        // With no fp_title attribute, or no attrs at all from the one-argument constructor, title
        // is null and the label shows empty text.
        title = typedArray.getString(R.styleable.SeekConfigItemView_fp_title);
        max = typedArray.getInt(R.styleable.SeekConfigItemView_fp_max, max);
        // The TypedArray is recycled before inflating, once both values are read.
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.fp_view_seek_config_item, this, true);
        titleView = findViewById(R.id.fp_seek_config_title);
        seekBar = findViewById(R.id.fp_seek_config_bar);

        titleView.setText(title);
        // Progress then runs from 0 to max.
        seekBar.setMax(max);
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }
}
