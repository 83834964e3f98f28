/*
 * Supplies placeholder views for paged lists: one for an empty result and one for a network
 * failure. Each is an image and a title in the same layout. The two-argument constructor gives the
 * failure view a default wifi picture and no-network text.
 */
package com.dalneno.foregroundpaper.mainbundle.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.EmptyViewCreator;

public class NoDataViewProvider implements EmptyViewCreator {

    private int emptyImageRes;
    private int emptyTitleRes;
    private int errorImageRes;
    private int errorTitleRes;

    public NoDataViewProvider(int emptyImageRes, int emptyTitleRes) {
        this(emptyImageRes, emptyTitleRes, R.drawable.fp_pic_wifi, R.string.fp_none_network);
    }

    public NoDataViewProvider(int emptyImageRes, int emptyTitleRes, int errorImageRes, int errorTitleRes) {
        this.emptyImageRes = emptyImageRes;
        this.emptyTitleRes = emptyTitleRes;
        this.errorImageRes = errorImageRes;
        this.errorTitleRes = errorTitleRes;
    }

    @Override
    public View createNoNetworkView(ViewGroup parent) {
        return createView(parent, errorImageRes, errorTitleRes);
    }

    @Override
    public View createEmptyView(ViewGroup parent) {
        return createView(parent, emptyImageRes, emptyTitleRes);
    }

    private View createView(ViewGroup parent, int imageRes, int titleRes) {
        // An image resource of 0 means no placeholder: the caller gets null and the title resource
        // goes unused.
        if (imageRes == 0) {
            return null;
        }
        // The view is inflated with attachToRoot false, so the parent only supplies layout
        // parameters and the caller adds the view.
        View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_view_none_data, parent, false);
        ((ImageView)emptyView.findViewById(R.id.iv_none_data_image)).setImageResource(imageRes);
        ((TextView)emptyView.findViewById(R.id.tv_none_data_title)).setText(titleRes);
        return emptyView;
    }
}
