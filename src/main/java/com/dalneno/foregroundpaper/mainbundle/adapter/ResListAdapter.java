/*
 * Binds a grid of online resource thumbnails. Subclasses turn each data item into a
 * ResListItemViewModel, and convert loads its icon URL, with a placeholder drawable, and sizes the
 * image from the screen's portrait width.
 */
package com.dalneno.foregroundpaper.mainbundle.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.manager2.ImageLoaders;
import com.dalneno.foregroundpaper.mainbundle.model.viewmodel.ResListItemViewModel;
import com.dalneno.foregroundpaper.util.ScreenUtil;

public abstract class ResListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public ResListAdapter() {
        super(R.layout.fp_view_online_image_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, T data) {
        ResListItemViewModel item = getViewModel(data);
        // A null view model leaves the recycled cell untouched, so it may still show an earlier
        // item's image and height.
        if (item != null) {
            ImageView iv = (ImageView) helper.getView(R.id.fp_wallpaper);
            ImageLoaders.loadImage(iv, item.getIconUrl(), R.drawable.fp_list_cell_default);
            float width = ScreenUtil.getPortraitWidth(this.mContext);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv.getLayoutParams();
            // The height keeps a 360 to 300 ratio to the portrait width: a width of 1080 gives
            // 1080 / 360 * 300 = 900. The int cast truncates any fraction.
            lp.height = (int) (width / 360.0f * 300.0f);
            iv.setLayoutParams(lp);
        }
    }

    protected abstract ResListItemViewModel getViewModel(T t);
}
