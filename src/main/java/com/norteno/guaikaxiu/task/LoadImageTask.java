/*
 * Decodes an image file on a background thread, downsampled toward the width and height given at
 * construction, and passes the bitmap to the subclass's onResult on the UI thread.
 */
package com.norteno.guaikaxiu.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

public abstract class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

    private int reqWidth;
    private int reqHeight;

    public LoadImageTask(int reqWidth, int reqHeight) {
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first argument is read as the file path; calling execute with no arguments
        // throws an index error here.
        return BitmapUtils.getSampledBitmap(params[0], reqWidth, reqHeight);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        onResult(result);
    }

    public abstract void onResult(Bitmap bitmap);
}
