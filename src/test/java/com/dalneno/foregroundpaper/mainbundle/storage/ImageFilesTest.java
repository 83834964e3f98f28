package com.dalneno.foregroundpaper.mainbundle.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Point;

import com.dalneno.foregroundpaper.util.BitmapUtil;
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
        File small = png(context, "small.png", screen[0] * 3 / 2, screen[1] * 3 / 2);
        String saved = ImageFiles.saveImageFromPath(context, small.getPath());
        assertArrayEquals(Files.readAllBytes(small.toPath()), Files.readAllBytes(new File(saved).toPath()));

        String large = png(context, "large.png", screen[0] * 3 / 2 + 1, 100).getPath();
        saved = ImageFiles.saveImageFromPath(context, large);
        assertEquals(new Point(screen[0], screen[1]), BitmapUtil.getImageSize(saved));
    }

    private static File png(Context context, String name, int width, int height) throws Exception {
        File file = new File(context.getCacheDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
