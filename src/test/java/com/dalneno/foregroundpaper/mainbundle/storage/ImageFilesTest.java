/*
 * Checks the image import with real PNG files written by ImageIO under Robolectric. The screen
 * size from ScreenUtil sets where ImageFiles stops copying and starts resampling. BitmapUtil's
 * sampled decode picks its sample size by the axis that fits the screen. FileHelper puts its
 * .nomedia marker inside the named folder.
 */
package com.dalneno.foregroundpaper.mainbundle.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;

import com.dalneno.foregroundpaper.util.BitmapUtil;
import com.dalneno.foregroundpaper.util.FileHelper;
import com.dalneno.foregroundpaper.util.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** ImageFiles.saveImageFromPath resamples an image over 1.5 screens wide or high to the screen, and copies a smaller one as it is. */
@RunWith(RobolectricTestRunner.class)
public class ImageFilesTest {

    @Test
    public void resamplesLargeCopiesSmall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int[] screen = ScreenUtil.getScreenSize(context);
        // Exactly 1.5 screens on each axis is still small enough, so the saved file must match the
        // source byte for byte.
        File small = png(context, "small.png", screen[0] * 3 / 2, screen[1] * 3 / 2);
        String saved = ImageFiles.saveImageFromPath(context, small.getPath());
        assertArrayEquals(Files.readAllBytes(small.toPath()), Files.readAllBytes(new File(saved).toPath()));

        // One pixel past 1.5 screens wide is enough to be resampled, even at only 100 px high. The
        // result is exactly the screen size, so the aspect ratio is not kept.
        String large = png(context, "large.png", screen[0] * 3 / 2 + 1, 100).getPath();
        saved = ImageFiles.saveImageFromPath(context, large);
        assertEquals(new Point(screen[0], screen[1]), BitmapUtil.getImageSize(saved));
    }

    /** A wide photo three screens high is decoded at a third, which still covers the screen, so nothing is scaled up. */
    @Test
    public void decodeSamplesByTheMatchingAxis() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int[] screen = ScreenUtil.getScreenSize(context);
        File wide = png(context, "wide.png", screen[1] * 6, screen[1] * 3);
        // The image is 6 by 3 screen heights, so the height ratio is 3 and the width ratio is
        // larger; sample size 3 shows the height was used. The trailing space keeps 3 from
        // matching a number such as 30.
        String decoded = shadowOf(BitmapUtil.decodeSampledBitmap(wide.getPath(), screen[0], screen[1])).getDescription();
        assertTrue(decoded, decoded.contains("inSampleSize=3 "));
    }

    /** The .nomedia marker goes inside a folder named without a trailing separator. */
    @Test
    public void noMediaMarkerInsideFolder() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hidden");
        assertTrue(FileHelper.createNoMediaDir(dir.getPath()));
        assertTrue(new File(dir, ".nomedia").isFile());
    }

    private static File png(Context context, String name, int width, int height) throws Exception {
        File file = new File(context.getCacheDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
