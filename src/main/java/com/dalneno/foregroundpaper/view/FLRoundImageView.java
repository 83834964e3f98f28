/*
 * Renders the view through an offscreen bitmap. On each draw the normal image-view content is
 * painted into an ARGB_8888 bitmap the size of the canvas, a cached ALPHA_8 mask is drawn over it
 * with a CLEAR transfer mode, and the result is copied onto the real canvas. The mask's shape
 * comes from cornerRadius, which is read from the fl_corner_radius attribute or set later through
 * setCornerRadius.
 */
package com.dalneno.foregroundpaper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.dalneno.lib_common.R;

public class FLRoundImageView extends AppCompatImageView {

    /**
     * srcPaint copies the finished offscreen bitmap to the screen, and maskPaint draws the mask
     * with CLEAR; both are created once in init.
     */
    private Paint srcPaint;
    private Paint maskPaint;
    private float cornerRadius;

    /**
     * Cached between draws and matched to the canvas size; null until the first draw or after
     * setCornerRadius.
     */
    private Bitmap maskBitmap;

    public FLRoundImageView(Context context) {
        super(context);
        init(context, null);
    }

    public FLRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FLRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // attrs is null when the one-argument constructor is used, in which case the dimension
        // lookup below falls back to the default.
        final TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.FLRoundImageView, 0, 0);
        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so the default radius
        // is 10 pixels on every screen density.
        float defaultCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                10, context.getResources().getDisplayMetrics());
        cornerRadius = array.getDimension(R.styleable.FLRoundImageView_fl_corner_radius, defaultCornerRadius);
        array.recycle();
        srcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Clears the will-not-draw flag so the view's draw pass runs and reaches the override
        // below.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // A new bitmap is allocated on every draw, and super.draw paints into it instead of onto
        // the screen, so the mask can act on the view's pixels first.
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        super.draw(offscreenCanvas);
        // The mask is reused on later draws until the canvas size or cornerRadius changes.
        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth()
                || maskBitmap.getHeight() != canvas.getHeight()) {
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }
        // The mask must be applied to the offscreen bitmap before it is copied; swapping these two
        // lines would put the unmasked content on screen.
        offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
        canvas.drawBitmap(offscreenBitmap, 0f, 0f, srcPaint);
    }

    private Bitmap createMask(int width, int height) {
        // Fills the whole bitmap at full alpha, then clears a rounded rectangle of the full size.
        // Only the corner areas outside the arcs keep alpha; for example, 100x60 with radius 10
        // leaves four small corner patches set.
        final Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        final Canvas canvas = new Canvas(mask);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);
        return mask;
    }

    /**
     * Drops the mask so the next draw builds it with this radius.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        maskBitmap = null;
    }
}
