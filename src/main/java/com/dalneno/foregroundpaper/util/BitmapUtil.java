/*
 * Scales, center-crops, decodes and saves bitmaps. decodeSampledBitmap reads only the image bounds
 * first and picks a sample step to shrink the decode. It then hands the result to scaleAndCrop,
 * which scales the image to cover the requested box and crops the surplus from the middle.
 * Intermediate bitmaps made inside a method are recycled once a newer one replaces them. Saving
 * writes PNG after making parent folders through FileUtil.
 */
package com.dalneno.foregroundpaper.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * 缩放图片
     * @param input
     * @param sx
     * @param sy
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap input, float sx, float sy){
        if(input == null){
            return null;
        }

        Matrix matrix = new Matrix();
        // Filtering is on, so scaled pixels are smoothed; sx = sy = 0.5 on a 1000x800 bitmap gives
        // 500x400.
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(input, 0, 0 , input.getWidth(), input.getHeight(), matrix, true);
    }

    /**
     * 居中裁切图片到指定大小
     * @param input
     * @param toWidth 页面设计图基准，需要裁切的图片大小
     * @param toHeight 页面设计图基准，需要裁切的图片大小
     * @return
     */
    public static Bitmap cropToSize(Bitmap input, int toWidth, int toHeight){
        // A bounds factor of 1 makes the box exactly toWidth by toHeight.
        return scaleAndCrop(input, toWidth, toHeight, 1f);
    }

    /**
     * 裁切图片到指定大小
     * 图片居中显示，然后居中裁切，可能改变比例.
     * @param input
     * @param toWidth 页面设计图基准，需要裁切的图片大小
     * @param toHeight 页面设计图基准，需要裁切的图片大小
     * @return
     */
    public static Bitmap scaleAndCrop(Bitmap input, int toWidth, int toHeight, float scaleBoundsFactor){
        if(input == null){
            return null;
        }

        //先缩放
        int bW = (int)(toWidth * scaleBoundsFactor);
        // The factor enlarges or shrinks the target box, and the int casts truncate: 400x300 with
        // factor 1.5 gives a 600x450 box.
        int bH = (int)(toHeight * scaleBoundsFactor);
        float sW = bW / (float)input.getWidth();
        float sH = bH / (float)input.getHeight();
        // The larger factor is taken so the scaled image covers the box in both dimensions, and
        // the overflow on one side is cropped below. Example: a 1000x500 input for a 400x400 box
        // gives sW 0.4, sH 0.8, s 0.8, so 800x400.
        float s = sW > sH ? sW : sH;

        Bitmap output = scaleBitmap(input, s, s);
        // A result within two pixels of the box on both sides is returned as is, skipping the crop
        // and the extra bitmap.
        if(Math.abs(output.getWidth() - bW) <= 2
                && Math.abs(output.getHeight() - bH) <= 2){
            return output;
        }

        //截取
        Bitmap tempBitmap = Bitmap.createBitmap(output,
                (int)Math.ceil(Math.abs((output.getWidth() - bW) / 2)),
                (int)Math.ceil(Math.abs((output.getHeight() - bH) / 2)),
                bW, bH);

        // createBitmap can return its source unchanged, so the scaled copy is recycled only when a
        // distinct cropped bitmap was made. In the example above the crop starts at x 200, y 0 and
        // is 400x400.
        if(tempBitmap != output){
            output.recycle();
        }

        return tempBitmap;
    }

    /**
     * 压缩 根据目标大小进行压缩
     *
     * @param path
     * @param toWidth
     * @param toHeight
     */
    public static Bitmap decodeSampledBitmap(String path, int toWidth, int toHeight) {
        if(!FileUtil.exists(path)){
            return null;
        }

        Bitmap result = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(path, options);

        int orgH = options.outHeight;
        int orgW = options.outWidth;
        // A landscape source is sampled by its height ratio, any other by its width ratio, using
        // integer division. Example: 4000x3000 to 500x500 gives 3000/500 = 6, while a source
        // smaller than the target gives 0, which BitmapFactory treats as 1.
        int t = (int) (orgW > orgH ? Math.ceil(options.outHeight / toHeight)
                : Math.ceil(options.outWidth / toWidth));
        options.inSampleSize = t;

        options.inJustDecodeBounds = false;
        // The second pass decodes pixels at the chosen step. A file that cannot be decoded yields
        // null, which cropToSize passes straight through.
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        //裁切到目标大小
        result = cropToSize(decoded, toWidth, toHeight);
        // The full decode is recycled when cropping produced a new bitmap, leaving only the
        // returned one alive.
        if(decoded != result){
            decoded.recycle();
        }

        return result;
    }

    public static void saveScaledBitmap(String fromFile, String toFile, int scaledWidth, int scaledHeight){
        Bitmap bitmap = decodeSampledBitmap(fromFile, scaledWidth, scaledHeight);

        // Nothing is written when the source is missing or cannot be decoded.
        if(bitmap != null){
            FileUtil.createParentDirs(toFile);
            saveBitmap(bitmap, toFile);
        }
    }

    public static Point getImageSize(String path){
        if (!FileUtil.exists(path)) {
            // A missing file gives 0x0. A file that exists but cannot be decoded gives the -1
            // sizes BitmapFactory reports on error.
            return new Point();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(path, options);

        return new Point(options.outWidth, options.outHeight);
    }

    /**
     * 保存图片至文件
     *
     * @param bitmap 目标bitmap
     * @param filename 文件路径以及名字
     */
    public static boolean saveBitmap(Bitmap bitmap, String filename) {
        FileUtil.createParentDirs(filename);

        return saveBitmapToFile(bitmap, new File(filename));
    }

    private static boolean saveBitmapToFile(Bitmap bitmap, File file){
        boolean isSuccess = false;
        // A null bitmap returns false without creating or touching the file.
        if (bitmap != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality argument 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return isSuccess;
    }
}
