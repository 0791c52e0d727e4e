/*
 * Stand-in for com.xinlan.imageeditlibrary.editimage.view.RotateImageView (the xinlan image-edit
 * library, not served by the registry): draws a picture in its area, rotated about its centre.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateImageView extends View {

    private Bitmap bitmap;
    private RectF dstRect;
    private int angle;

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBit(Bitmap bitmap, RectF dstRect) {
        this.bitmap = bitmap;
        this.dstRect = new RectF(dstRect);
        invalidate();
    }

    public void rotateImage(int angle) {
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.rotate(angle, dstRect.centerX(), dstRect.centerY());
        canvas.drawBitmap(bitmap, null, dstRect, null);
        canvas.restore();
    }
}
