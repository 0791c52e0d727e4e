/*
 * Stand-in for com.xinlan.imageeditlibrary.editimage.model.RatioItem (the xinlan image-edit
 * library, not served by the registry): one entry of a crop-ratio row.
 */
package com.xinlan.imageeditlibrary.editimage.model;

public class RatioItem {

    private String text;
    private float ratio;
    private int drawableResid;
    private int aspectRatioX;
    private int aspectRatioY;
    private int index;

    public RatioItem(String text, float ratio, int drawableResid, int aspectRatioX, int aspectRatioY, int index) {
        this.text = text;
        this.ratio = ratio;
        this.drawableResid = drawableResid;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public float getRatio() {
        return ratio;
    }

    public int getDrawableResid() {
        return drawableResid;
    }

    public int getAspectRatioX() {
        return aspectRatioX;
    }

    public int getAspectRatioY() {
        return aspectRatioY;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
