/*
 * VideoRenderer registers this listener on its player. The listener reaches that player through
 * the renderer's package-private field, and ExoPlayerWrapper.setVolume updates both the stored
 * volume and the live player.
 */
package com.dalneno.foregroundpaper.mainbundle.paperfloat.renderer;

import com.google.android.exoplayer2.Player;

// Keeps the video muted whenever loading stops or playback becomes ready
class VideoListener implements Player.Listener {

    final VideoRenderer renderer;

    VideoListener(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onLoadingChanged(final boolean isLoading) {
        if (!isLoading) {
            renderer.player.setVolume(0.0f);
        }
    }

    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        if (playbackState == Player.STATE_READY) {
            renderer.player.setVolume(0.0f);
        }
    }
}
