// A small stand-in for com.theartofdev.edmodo.cropper (android-image-cropper), written from its
// callers in this app. Only the members the app uses are provided.
package com.theartofdev.edmodo.cropper;

/** Plain holder for the crop view settings the app passes around. */
public class CropImageOptions {

    public CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;

    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;

    public boolean fixAspectRatio;

    public boolean showCropOverlay = true;

    public boolean showProgressBar = true;

    public boolean autoZoomEnabled = true;

    public CropImageOptions() {
    }
}
