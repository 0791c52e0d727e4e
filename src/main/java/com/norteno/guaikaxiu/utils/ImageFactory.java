package com.norteno.guaikaxiu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures downsampled to a size limit.
 */
public class ImageFactory {

    /**
     * The picture at path, decoded with the smallest power-of-two sample size that brings it
     * within maxW by maxH; null when it can't be decoded.
     */
    public static Bitmap ratio(String path, float maxW, float maxH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size into outWidth and outHeight; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Integer division; for 4000x3000 within 1080x1920: /2 gives 2000, still over 1080, /4
        // gives 1000 by 750, which fits, so 4. An undecodable file leaves sizes at -1, which gives
        // 1.
        while (options.outWidth / sampleSize > maxW || options.outHeight / sampleSize > maxH) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // Only powers of two are used, which the decoder applies as given.
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
