/*
 * Draws one Drawable through the sticker's matrix, sized to the drawable's intrinsic width and
 * height. A null drawable draws nothing and reports a size of 0.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Sticker showing a Drawable at its intrinsic size, placed by the matrix.
 */
public class DrawableSticker extends Sticker {

    private Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        matrix = new Matrix();
        // originMatrix starts as a copy of the identity matrix.
        originMatrix.set(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        // Saving and then restoring to the saved count keeps the matrix from leaking into later
        // drawing on the same canvas.
        int count = canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public int getWidth() {
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public double getHalfDiagonalLength() {
        // Half the diagonal; for example, a 300 by 400 drawable gives 500 / 2 = 250.
        return Math.hypot(getWidth(), getHeight()) / 2;
    }
}
