/*
 * When the default image manager reports that its images are ready, this reloads them from cache
 * into the fragment's repository and refreshes the grid so the new thumbnails appear.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import com.dalneno.foregroundpaper.mainbundle.manager2.DefaultImageManager;

class DefaultImageCallback implements DefaultImageManager.OnDefaultImagesReadyListener {

    final DefaultImageFragment owner;

    DefaultImageCallback(DefaultImageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        // The reload must come before the notify, because the adapter reads its count and items
        // straight from the repository.
        owner.imageRepo.loadFromCache();
        owner.imageAdapter.notifyDataSetChanged();
    }
}
