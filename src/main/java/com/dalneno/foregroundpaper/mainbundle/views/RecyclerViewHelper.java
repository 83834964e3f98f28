/*
 * Static helpers that give a RecyclerView a layout manager; both ignore a null RecyclerView.
 */
package com.dalneno.foregroundpaper.mainbundle.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalneno.foregroundpaper.mainbundle.R;

public class RecyclerViewHelper {

    public static void setGridLayout(Context context, RecyclerView recyclerView) {
        if (recyclerView != null) {

            // Two columns, scrolling vertically, not reversed.
            GridLayoutManager layoutManager = new GridLayoutManager(
                    context,
                    2,
                    LinearLayoutManager.VERTICAL,
                    false);
            recyclerView.setLayoutManager(layoutManager);

            // The cast drops the fraction, so for example 12.6 pixels becomes 12, and the result
            // is applied to all four sides.
            int padding = (int)context.getResources().getDimension(R.dimen.fp_wallpaper_page_padding);
            recyclerView.setPadding(padding, padding, padding, padding);
        }
    }

    public static void setLinearLayout(Context context, RecyclerView recyclerView) {
        if (recyclerView != null) {
            // Only the layout manager changes, so padding set earlier by setGridLayout stays.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
