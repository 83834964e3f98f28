package com.dalneno.foregroundpaper.mainbundle.paperfloat.renderer;

/**
 * Cleanup calls for renderers; ImageRenderer and VideoRenderer each run reset inside release.
 */
public interface Renderer {

    void reset();

    void release();
}
