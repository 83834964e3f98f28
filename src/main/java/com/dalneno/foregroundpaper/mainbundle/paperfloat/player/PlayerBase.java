/*
 * Holds the settings shared by players: a context, a looping flag that starts off, a volume that
 * starts at 0.5, and a source path. Subclasses read them through protected getters and override
 * the setters to apply them.
 */
package com.dalneno.foregroundpaper.mainbundle.paperfloat.player;

import android.content.Context;

public abstract class PlayerBase {

    private Context context;
    private boolean looping = false;
    private float volume = 0.5f;
    private String srcPath;

    public PlayerBase(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    protected String getSrcPath() {
        return srcPath;
    }

    protected float getVolume() {
        return volume;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void release() {
        // After release, getContext returns null.
        context = null;
    }

    public boolean isLooping() {
        return looping;
    }
}
