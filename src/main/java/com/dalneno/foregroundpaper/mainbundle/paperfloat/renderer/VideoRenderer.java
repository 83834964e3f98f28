/*
 * Plays a local video file, muted and looping, into a TextureView. display turns the config path
 * into a file URI and plays it only when srcTime has changed, recording srcTime only on success.
 * playUri creates the player on first use and reuses it for later sources. reset stops playback
 * and hides the view but keeps the player; release also frees the player, so the next playUri
 * builds a new one.
 */
package com.dalneno.foregroundpaper.mainbundle.paperfloat.renderer;

import android.content.Context;
import android.net.Uri;
import android.view.TextureView;
import android.view.View;

import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.player.ExoPlayerWrapper;

import java.io.File;

public class VideoRenderer extends BaseRenderer {

    private long lastSrcTime = 0;

    private View videoView;
    ExoPlayerWrapper player;

    public VideoRenderer(Context context) {
        super(context);
    }

    @Override
    public boolean display(View targetView, PaperConfig config) {
        if (config != null && config.getSrcTime() != lastSrcTime &&
                targetView instanceof TextureView) {
            if (playUri(targetView, Uri.fromFile(new File(config.getSrcPath())))) {
                lastSrcTime = config.getSrcTime();
                return true;
            }
        }

        return false;
    }

    public boolean playUri(View targetView, Uri uri) {
        if (uri == null || !(targetView instanceof TextureView)) {
            return false;
        }

        try {
            if (player == null) {
                player = new ExoPlayerWrapper(targetView.getContext());
                // Looping must be set before setSrcPath below, because the media source reads the
                // flag when it is built.
                player.setLooping(true);
                player.setVolume(0.0f);
                // The listener is added only when the player is created, so each player gets it
                // once.
                initPlayer();
            }

            player.setVideoView((TextureView) targetView);
            player.setSrcPath(uri.toString());
            player.play();

            this.videoView = targetView;
            this.videoView.setVisibility(View.VISIBLE);

            return true;
        } catch (Exception error) {
            error.printStackTrace();
        }

        return false;
    }

    private void initPlayer() {
        player.addListener(new VideoListener(this));
    }

    @Override
    public void reset() {
        lastSrcTime = 0;
        if (player != null) {
            player.pause();
        }

        if (videoView != null) {
            videoView.setVisibility(View.GONE);
            videoView = null;
        }
    }

    @Override
    public void release() {
        reset();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
