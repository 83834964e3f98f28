/*
 * Feeds a list of SettingItemModel entries to an AdapterView, handing each row's view to
 * SettingViewModel.bindCell along with the model and the recycled view.
 */
package com.dalneno.foregroundpaper.mainbundle.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalneno.foregroundpaper.mainbundle.model.setting.SettingItemModel;
import com.dalneno.foregroundpaper.mainbundle.model.setting.SettingViewModel;

import java.util.List;

/**
 * 设置页面：设置列表适配器
 */

public class SettingItemAdapter extends BaseAdapter {

    private Activity activity;
    private List<SettingItemModel> items;
    private SettingViewModel viewModel;

    public SettingItemAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * setItems must be called before the list queries the adapter, because the count is read
     * directly from items.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // getItemAt returns null for an index outside the list, and that null is passed on to
        // bindCell. setViewModel must be called before the first row is drawn.
        SettingItemModel model = this.getItemAt(position);
        return this.viewModel.bindCell(model, view);
    }

    private SettingItemModel getItemAt(int index) {
        if (0 <= index && index < items.size()) {
            return this.items.get(index);
        }
        return null;
    }

    /**
     * Stores the list by reference without notifying observers; the next getCount and getView
     * calls read it.
     */
    public void setItems(List<SettingItemModel> list) {
        this.items = list;
    }

    public void setViewModel(SettingViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
