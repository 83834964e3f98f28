/*
 * Supplies the base toolbar with this module's layout resource and the ids of its title, back and
 * content views. The three constructors only forward to the matching base-class constructors.
 */
package com.dalneno.foregroundpaper.mainbundle.views.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.view.toolbar.FLBaseToolBar;

public class FPToolBar extends FLBaseToolBar {
    public FPToolBar(Context context) {
        super(context);
    }

    public FPToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FPToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each override returns a fixed resource id from this module's R class, so nothing here
     * depends on runtime state.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fp_view_tool_bar;
    }

    @Override
    protected int getTitleViewId() {
        return R.id.fl_tv_nav_title;
    }

    @Override
    protected int getBackViewId() {
        return R.id.fl_iv_nav_back;
    }

    @Override
    protected int getContentViewId() {
        return R.id.fl_tool_bar_content;
    }
}
