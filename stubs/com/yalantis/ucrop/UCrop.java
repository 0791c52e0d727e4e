/*
 * Stand-in for com.yalantis.ucrop.UCrop (uCrop, not served by the registry): this app builds a
 * request with options but starts its own crop screen, so only the builder is kept.
 */
package com.yalantis.ucrop;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Unlike uCrop, whose builder keeps the request in an Intent and its options in a Bundle and can
 * start the crop screen, this stub only stores the values in fields that nothing reads, and it
 * offers no start or intent method.
 */
public class UCrop {

    private final Uri source;
    private final Uri destination;
    private boolean useSourceImageAspectRatio;
    private Options options;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop useSourceImageAspectRatio() {
        useSourceImageAspectRatio = true;
        return this;
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public static class Options {
        private Bitmap.CompressFormat compressionFormat;
        private int compressionQuality;
        private boolean hideBottomControls;
        private boolean freeStyleCropEnabled;
        private int[] allowedGestures;
        private int imageToCropBoundsAnimDuration;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            compressionFormat = format;
        }

        public void setCompressionQuality(int quality) {
            compressionQuality = quality;
        }

        public void setHideBottomControls(boolean hide) {
            hideBottomControls = hide;
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            freeStyleCropEnabled = enabled;
        }

        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
            allowedGestures = new int[]{tabScale, tabRotate, tabAspectRatio};
        }

        public void setImageToCropBoundsAnimDuration(int duration) {
            imageToCropBoundsAnimDuration = duration;
        }
    }
}
