/*
 * Base activity that wires an optional toolbar. The framework calls onContentChanged after each
 * setContentView; it looks up the toolbar view, fills in its title and makes its back button
 * finish the screen. Later title changes are mirrored through onTitleChanged.
 */
package com.dalneno.foregroundpaper.activity.base;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalneno.foregroundpaper.view.toolbar.FLBaseToolBar;

/**
 * Base screen: once the content is set, the toolbar found by getToolbarId() shows the screen's
 * title and its back button finishes the screen.
 */
public class FLBaseActivity extends AppCompatActivity {

    private FLBaseToolBar toolBar;

    /**
     * 0 means the screen has no toolbar.
     */
    protected int getToolbarId() {
        return 0;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // With no matching view, or a view that is not an FLBaseToolBar, toolBar stays null and
        // onTitleChanged skips it.
        View view = findViewById(getToolbarId());
        if (view instanceof FLBaseToolBar) {
            toolBar = (FLBaseToolBar) view;
            toolBar.setTitle(getTitle());
            toolBar.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolBar != null) {
            toolBar.setTitle(title);
        }
    }

    /**
     * Replaces whatever fragment the container holds with this one.
     */
    protected void showFragment(int containerId, Fragment fragment) {
        // commit() applies the replacement later on the main thread, not before this returns.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
