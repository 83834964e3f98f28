/*
 * Plays one media file through an ExoPlayer, while PlayerBase keeps the looping flag, volume and
 * source path. setSrcPath builds the media source right away and reads the looping flag at that
 * moment, so setLooping has to come before setSrcPath, and setSrcPath before play. play attaches
 * the stored source, prepares and starts. pause stops and empties the player but keeps the stored
 * source for the next play.
 */
package com.dalneno.foregroundpaper.mainbundle.paperfloat.player;

import android.content.Context;
import android.net.Uri;
import android.view.TextureView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

public class ExoPlayerWrapper extends PlayerBase {

    private MediaSource mediaSource;
    private ExoPlayer exoPlayer;
    private DataSource.Factory dataSourceFactory;

    public ExoPlayerWrapper(Context context) {
        super(context);
        initPlayer();
    }

    private void initPlayer() {
        Context context = getContext();
        dataSourceFactory = new DefaultDataSource.Factory(context);
        exoPlayer = new ExoPlayer.Builder(context).build();
        // The base volume is still its default 0.5 here, because no setter can run before the
        // constructor finishes.
        exoPlayer.setVolume(getVolume());
    }

    public void addListener(Player.Listener eventListener) {
        exoPlayer.addListener(eventListener);
    }

    private MediaSource buildMediaSource(String filePath) {
        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        ProgressiveMediaSource f = factory.createMediaSource(MediaItem.fromUri(Uri.parse(filePath)));
        // With looping on, the source is wrapped so it repeats Integer.MAX_VALUE times; otherwise
        // it plays once.
        return isLooping() ? new LoopingMediaSource(f, Integer.MAX_VALUE) : f;
    }

    @Override
    public void setVolume(float volume) {
        super.setVolume(volume);
        // Sends the stored value to the player, so the base field and the live player agree.
        exoPlayer.setVolume(getVolume());
    }

    public void setVideoView(TextureView view) {
        exoPlayer.setVideoTextureView(view);
    }

    @Override
    public void setSrcPath(String srcPath) {
        super.setSrcPath(srcPath);
        mediaSource = buildMediaSource(getSrcPath());
    }

    public void play() {
        // The source is attached again on every play because pause clears the player's media
        // items.
        exoPlayer.setMediaSource(mediaSource);
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        // clearMediaItems drops the source and position, so playback resumes only through play().
        exoPlayer.stop();
        exoPlayer.clearMediaItems();
    }

    @Override
    public void release() {
        exoPlayer.release();
        super.release();
    }

}
