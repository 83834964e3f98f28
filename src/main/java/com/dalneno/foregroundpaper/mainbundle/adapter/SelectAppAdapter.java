/*
 * Binds a list of installed apps. Each row shows the app's icon and name, plus a checkbox whose
 * selected state mirrors AppInfo.isSelected.
 */
package com.dalneno.foregroundpaper.mainbundle.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.apps.AppInfo;

public class SelectAppAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public SelectAppAdapter() {
        super(R.layout.fp_view_select_app_item, null);
        openLoadAnimation();
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        bindAppItem(helper, item);
    }

    protected void bindAppItem(BaseViewHolder helper, AppInfo item) {
        helper.setImageDrawable(R.id.fp_iv_app_icon, item.getIcon());
        helper.setText(R.id.fp_tv_app_name, item.getAppName());
        ImageView ivCheckBox = (ImageView) helper.getView(R.id.fp_checkbox);
        ivCheckBox.setSelected(item.isSelected());
        // setGone shows the view when its flag is true, so the top divider appears on every row
        // except the one at index 0. indexOf is a linear search using equals that runs on every
        // bind, and any item equal to the first entry also finds index 0.
        helper.setGone(R.id.fp_iv_top_line, getData().indexOf(item) != 0);
    }
}
