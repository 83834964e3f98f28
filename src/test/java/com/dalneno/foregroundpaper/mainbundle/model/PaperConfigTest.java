/*
 * Round-trips a PaperConfig through writeToJson and createFromJson, checking which fields come
 * back exactly and how percents are stored.
 */
package com.dalneno.foregroundpaper.mainbundle.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PaperConfigTest {

    @Test
    public void jsonRoundTripTruncatesPercentsAndKeepsSrcTime() {
        PaperConfig config = new PaperConfig();
        config.setId(7);
        config.setType(65540);
        // Percents come back cut to two decimals, not rounded: 0.456 gives 0.45 and 0.999 gives
        // 0.99, while 0.25, 1 and 0.5 come back unchanged.
        config.setAlphaPercent(0.456f);
        config.setLeftPercent(0.999f);
        config.setTopPercent(0.25f);
        config.setWidthPercent(1f);
        config.setHeightPercent(0.5f);
        config.setSrcPath("/v.mp4");
        PaperConfig back = PaperConfig.createFromJson(PaperConfig.writeToJson(config).toString());
        assertEquals(7, back.getId());
        assertEquals(65540, back.getType());
        assertEquals(0.45f, back.getAlphaPercent(), 1e-6f);
        assertEquals(0.99f, back.getLeftPercent(), 1e-6f);
        assertEquals(0.25f, back.getTopPercent(), 1e-6f);
        assertEquals(1f, back.getWidthPercent(), 1e-6f);
        assertEquals(0.5f, back.getHeightPercent(), 1e-6f);
        assertEquals("/v.mp4", back.getSrcPath());
        // The source time read back is the one that was written.
        assertEquals(config.getSrcTime(), back.getSrcTime());

        // A stored time is kept, not restamped; empty or broken text gives no config.
        assertEquals(1234L, PaperConfig.createFromJson("{\"imgUri\":\"/a.png\",\"srcTime\":1234}").getSrcTime());
        assertNull(PaperConfig.createFromJson(""));
        assertNull(PaperConfig.createFromJson("{broken"));
    }
}
