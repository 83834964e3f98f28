/*
 * Relays every progress change of a seek bar, whether it came from the user or from code, to the
 * owning config fragment. The fragment then re-reads all its bars and publishes the config.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import android.widget.SeekBar;

class ConfigSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ImageConfigFragment owner;

    ConfigSeekListener(ImageConfigFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The fromUser flag is ignored, so setProgress calls from code also land here.
        // refreshSeekBars therefore detaches this listener while it syncs the bars.
        owner.applyConfig();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
