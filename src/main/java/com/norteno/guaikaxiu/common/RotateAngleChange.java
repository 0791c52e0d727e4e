/*
 * Turns seek bar movement into rotation of a RotateImageView. The constructor first gives that
 * view the sampled bitmap and the bitmap rectangle taken from the touch image view, so rotation
 * starts from the picture as currently displayed; after that, every progress change rotates the
 * view and records the progress.
 */
package com.norteno.guaikaxiu.common;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.xinlan.imageeditlibrary.editimage.view.RotateImageView;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

/**
 *  切换角度监听
 */

public class RotateAngleChange implements SeekBar.OnSeekBarChangeListener {

    private int lastAngle;
    private RotateImageView mRotateImageView;
    private Bitmap sampledBitmap;

    public RotateAngleChange( RotateImageView photoView, Bitmap sampledBitmap, ImageViewTouch imageViewTouch) {

        photoView.addBit( sampledBitmap,imageViewTouch.getBitmapRect());// 传入底层图片的 bitmap 及其显示区域
        this.mRotateImageView=photoView;
        this.sampledBitmap = sampledBitmap;

    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Progress 180 is the neutral point: progress 0 rotates by -180 degrees and progress
            // 270 by 90 degrees.
            mRotateImageView.rotateImage(progress-180);
        setLastAngle(progress);

    }

    private void setLastAngle(int progress) {
        lastAngle = progress;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
