package com.dalneno.foregroundpaper.mainbundle.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Forwards a tap to the owning fragment, which ignores positions without an item and does nothing
 * while detached.
 */
class LocalImageItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final LocalImageFragment owner;

    LocalImageItemClickListener(LocalImageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        owner.openItem(position);
    }
}
