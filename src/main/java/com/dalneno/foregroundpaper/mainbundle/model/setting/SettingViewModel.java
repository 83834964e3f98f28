/*
 * Connects SettingItemModel rows to SettingListCell views and forwards user actions to a
 * SettingListViewEventListener. bindCell reuses or creates a cell, copies the model into it and
 * installs handlers that call onSelectItem for clickable rows and onChangeValue for switch rows
 * after flipping the stored value. setActivity must be called before bindCell creates a new cell,
 * and setAdapterWeakRef with a non-null adapter before reloadList.
 */
package com.dalneno.foregroundpaper.mainbundle.model.setting;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.dalneno.foregroundpaper.mainbundle.adapter.SettingItemAdapter;
import com.dalneno.foregroundpaper.mainbundle.views.SettingListCell;

import java.lang.ref.WeakReference;

public class SettingViewModel {

    private Activity activity;
    SettingListViewEventListener listViewEventListener;
    /**
     * Held weakly so this view model does not keep the adapter alive; reloadList does nothing once
     * it has been collected.
     */
    private WeakReference<SettingItemAdapter> adapter;

    public SettingListCell bindCell(final SettingItemModel model, View convertView) {
        // A non-null convertView is assumed to be a SettingListCell from an earlier bindCell call;
        // the listeners below are replaced on every bind, so a recycled cell acts for its new
        // model.
        SettingListCell cell = (convertView == null) ? new SettingListCell(activity) : (SettingListCell) convertView;
        cell.setContent(model.getContent());
        cell.setTitle(model.getTitle());
        if (model.isSwitchEnable()) {
            cell.setSwitchButtonValue(model.getSwitchValue());
            cell.setSwitchButtonVisible(true);
        } else {
            cell.setSwitchButtonVisible(false);
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listViewEventListener == null) {
                    Log.i("QZS", "onClick: listViewEventListener is null");
                } else if (model.isClickEnable()) {
                    listViewEventListener.onSelectItem(SettingViewModel.this, model);
                }
            }
        });
        cell.setSwitchButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listViewEventListener == null) {
                    Log.i("QZS", "onCheckedChanged: listViewEventListener is null");
                } else if (model.isSwitchEnable()) {
                    // The switch view's selected state stands for the checked value: it is flipped
                    // first, then copied into the model, so view and model agree before the
                    // listener is told. With no listener set, nothing is flipped.
                    v.setSelected(!v.isSelected());
                    boolean checked = v.isSelected();
                    model.setSwitchValue(checked);
                    listViewEventListener.onChangeValue(checked, SettingViewModel.this, model);
                }
            }
        });
        // With the gray flag set the title follows isClickEnable, so an unclickable row shows a
        // title that is not enabled; otherwise the title stays enabled.
        if (model.isGrayTitleColorWhenClickClose()) {
            cell.setTitleEnable(model.isClickEnable());
        } else {
            cell.setTitleEnable(true);
        }
        return cell;
    }

    public void reloadList() {
        SettingItemAdapter adapter = this.adapter.get();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdapterWeakRef(SettingItemAdapter adapter) {
        if (adapter != null) {
            this.adapter = new WeakReference<>(adapter);
        }
    }

    public void setListViewEventListener(SettingListViewEventListener listViewEventListener) {
        this.listViewEventListener = listViewEventListener;
    }

    public interface SettingListViewEventListener {

        void onChangeValue(boolean checked, SettingViewModel viewModel, SettingItemModel itemModel);

        void onSelectItem(SettingViewModel viewModel, SettingItemModel itemModel);

    }
}
