/*
 * Sticker backed by a fixed Bitmap. draw paints it through the inherited matrix with antialiasing
 * and bitmap filtering, and width and height are read from the bitmap. setDrawable throws,
 * getDrawable wraps the bitmap in a new BitmapDrawable on each call, and the half-diagonal length
 * is reported as zero.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Sticker holds the Bitmap to show
 */
public class BitmapSticker extends Sticker {

    private Bitmap bitmap;
    private Drawable drawable;
    private Paint mDragImagePaint;
    private PaintFlagsDrawFilter drawFilter;
    private Rect realBounds;

    public BitmapSticker(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Starts from an identity matrix and copies it into originMatrix, so the starting
        // transform draws the bitmap unscaled at the origin.
        matrix = new Matrix();
        originMatrix.set(matrix);
        // getWidth reads the bitmap, so a null bitmap throws here; a 200x100 bitmap gives bounds
        // (0, 0, 200, 100).
        realBounds = new Rect(0, 0, getWidth(), getHeight());
        // The field is still null during construction, so this branch always runs and creates the
        // paint.
        if(null == mDragImagePaint){
            mDragImagePaint = new Paint();
            mDragImagePaint.setAntiAlias(true);
            mDragImagePaint.setFlags(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
            mDragImagePaint.setFilterBitmap(true);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The draw filter is created on the first draw and reused for later ones.
        if(null == drawFilter){
            drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
        }
        canvas.setDrawFilter(drawFilter);
        if(bitmap != null) {
            // save and restoreToCount wrap the draw so the canvas returns to its save level from
            // before this sticker was drawn.
            int count = canvas.save();
            canvas.drawBitmap(bitmap, matrix, mDragImagePaint);
            canvas.restoreToCount(count);
        }
    }

    @Override
    public int getWidth(){
        return bitmap.getWidth();
    }

    @Override
    public int getHeight(){
        return bitmap.getHeight();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        throw new RuntimeException("cuo..");
    }

    @Override
    public Drawable getDrawable() {
        return new BitmapDrawable(bitmap);
    }

    @Override
    public double getHalfDiagonalLength() {
        return 0.0D;
    }
}
