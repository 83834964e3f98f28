/*
 * Checks that decryptDownloadUrl returns null for empty input and otherwise hands back its
 * argument unchanged when decoding fails at any stage.
 */
package com.dalneno.foregroundpaper.mainbundle.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {

    /** A download URL that does not decode (not Base64, a bad escape, not hex of a cipher text) is used as it is. */
    @Test
    public void decryptDownloadUrlFallsBackToRawUrl() {
        VideoCache cache = new VideoCache();
        assertNull(cache.decryptDownloadUrl(""));
        assertEquals("http://host/a.mp4", cache.decryptDownloadUrl("http://host/a.mp4"));
        assertEquals("a%zz", cache.decryptDownloadUrl("a%zz"));
        // This input is valid Base64 but does not decode to a cipher text, so it still comes back
        // as given.
        assertEquals("YWJj", cache.decryptDownloadUrl("YWJj"));
    }
}
