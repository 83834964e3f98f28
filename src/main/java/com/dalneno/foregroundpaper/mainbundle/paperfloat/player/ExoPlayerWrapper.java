package com.dalneno.foregroundpaper.mainbundle.paperfloat.player;

import android.content.Context;
import android.net.Uri;
import android.view.TextureView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * Wraps ExoPlayer. The ExoPlayer is created in the constructor, so every method can use it until
 * release.
 */
public class ExoPlayerWrapper extends PlayerBase {

    private MediaSource mediaSource;
    private SimpleExoPlayer exoPlayer;
    private DataSource.Factory dataSourceFactory;

    public ExoPlayerWrapper(Context context) {
        super(context);
        initPlayer();
    }

    private void initPlayer() {
        Context context = getContext();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // One bandwidth meter feeds both the data source and adaptive track selection.
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ForegroundPaper"), bandwidthMeter);

        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector(trackSelectionFactory));
    }

    public void addListener(Player.EventListener eventListener) {
        exoPlayer.addListener(eventListener);
    }

    private MediaSource buildMediaSource(String filePath) {
        ExtractorMediaSource.Factory factory = new ExtractorMediaSource.Factory(dataSourceFactory);
        ExtractorMediaSource f = factory.createMediaSource(Uri.parse(filePath));
        // LoopingMediaSource with Integer.MAX_VALUE repeats loops without practical end. Changing
        // looping after setSrcPath has no effect until the source is set again.
        return isLooping() ? new LoopingMediaSource(f, Integer.MAX_VALUE) : f;
    }

    @Override
    public void setVolume(float volume) {
        super.setVolume(volume);
        exoPlayer.setVolume(getVolume());
    }

    public void setVideoView(TextureView view) {
        exoPlayer.setVideoTextureView(view);
    }

    @Override
    public void setSrcPath(String srcPath) {
        super.setSrcPath(srcPath);
        // The source is rebuilt on every path change, and only play() puts it into use.
        mediaSource = buildMediaSource(getSrcPath());
    }

    public void play() {
        // Prepares again on every call, because pause() stops with a reset and drops the prepared
        // source.
        exoPlayer.prepare(mediaSource, false,false);
        exoPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        // stop(true) also resets position and source, so playback resumes only through play().
        exoPlayer.stop(true);
    }

    @Override
    public void release() {
        exoPlayer.release();
        super.release();
    }

}
