package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Something drawn over the StickerView; its placement is the matrix, which maps the sticker's own
 * (0, 0, width, height) rectangle into view coordinates.
 */
public abstract class Sticker {

    /**
     * Not set here; a subclass must assign it before contains, getMappedCorners or addSticker run.
     */
    protected Matrix matrix;
    protected Matrix originMatrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void setDrawable(Drawable drawable);

    public abstract Drawable getDrawable();

    public abstract double getHalfDiagonalLength();

    /** Whether the view point (x, y) falls on the sticker, tested in the sticker's own space. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A singular matrix, such as scale 0, has no inverse, so such a sticker is never hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Edges count as inside. Example: 100x50 sticker scaled by 2 at the origin; view (200,
        // 100) maps to (100, 50), a hit.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /** The four corners in view coordinates: left-top, right-top, right-bottom, left-bottom. */
    public float[] getMappedCorners() {
        float w = getWidth();
        float h = getHeight();
        // dispatchDraw joins the corners in this order to draw the border.
        float[] corners = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(corners);
        return corners;
    }
}
