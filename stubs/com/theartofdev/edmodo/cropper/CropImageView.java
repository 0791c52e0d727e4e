// A small stand-in for com.theartofdev.edmodo.cropper (android-image-cropper), written from its
// callers in this app. Only the members the app uses are provided; there is no touch handling.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a picture with a crop window. The window is kept in the pixel coordinates of the rotated
 * picture. Loading and cropping run on a background thread; listeners are called on the main thread.
 */
public class CropImageView extends View {

    public enum CropShape { RECTANGLE, OVAL }

    public enum Guidelines { OFF, ON_TOUCH, ON }

    /** Only NONE has behaviour here: the output is never resized. */
    public enum RequestSizeOptions { NONE, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** Result of getCroppedImageAsync: a bitmap, or an error and a null bitmap. */
    public static class CropResult {
        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }
    }

    private static final int MAX_SIDE = 2048;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RectF cropWindow = new RectF();
    private final Matrix drawMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap source;
    private Bitmap rotated;
    private int degrees;
    private boolean fixAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    /**
     * cropShape and guidelines are stored but never read in this stub, so onDraw always draws a
     * plain rectangular window; the library draws an oval window for OVAL and guideline lines as
     * set.
     */
    private CropShape cropShape = CropShape.RECTANGLE;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    /**
     * multiTouchEnabled, showProgressBar, autoZoomEnabled and snapRadius are only stored here; the
     * library uses them for pinch resizing of the window, a progress bar while loading and
     * cropping, zooming in on the window and snapping window edges to the picture's edges.
     */
    private boolean multiTouchEnabled;
    private boolean showCropOverlay = true;
    private boolean showProgressBar = true;
    private boolean autoZoomEnabled = true;
    private float snapRadius;

    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.argb(170, 0, 0, 0));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
    }

    public void setMultiTouchEnabled(boolean multiTouchEnabled) {
        this.multiTouchEnabled = multiTouchEnabled;
    }

    public void setShowCropOverlay(boolean showCropOverlay) {
        this.showCropOverlay = showCropOverlay;
        invalidate();
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public void setSnapRadius(float snapRadius) {
        this.snapRadius = snapRadius;
    }

    /** Loads the picture off the main thread, then reports on the main thread. */
    public void setImageUriAsync(final Uri uri) {
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = decode(context, uri);
                } catch (Exception e) {
                    error = e;
                } catch (OutOfMemoryError e) {
                    error = new IOException("Out of memory while decoding " + uri, e);
                }
                final Bitmap result = bitmap;
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        source = result;
                        // No EXIF orientation is read and the rotation restarts at 0, so a photo
                        // saved sideways shows sideways; the library rotates the picture by its
                        // EXIF orientation while loading.
                        degrees = 0;
                        rotated = result;
                        resetCropRect();
                        if (onSetImageUriCompleteListener != null) {
                            onSetImageUriCompleteListener.onSetImageUriComplete(CropImageView.this, uri, failure);
                        }
                    }
                });
            }
        }, "CropImageView-load").start();
    }

    private static Bitmap decode(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = open(context, uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sample = 1;
        while ((options.outWidth + sample - 1) / sample > MAX_SIDE
                || (options.outHeight + sample - 1) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = open(context, uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode an image from " + uri);
        }
        return bitmap;
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    /** Returns a copy of the crop window in rotated-picture pixels (empty when no picture). */
    public RectF getCropWindowRect() {
        return new RectF(cropWindow);
    }

    /** Sets the crop window, clamped to the rotated picture. Ignored when there is no picture. */
    public void setCropRect(Rect rect) {
        if (rotated == null || rect == null) {
            return;
        }
        RectF r = new RectF(rect);
        r.sort();
        float w = rotated.getWidth();
        float h = rotated.getHeight();
        cropWindow.set(clamp(r.left, w), clamp(r.top, h), clamp(r.right, w), clamp(r.bottom, h));
        invalidate();
    }

    private static float clamp(float v, float max) {
        return Math.max(0f, Math.min(max, v));
    }

    /** Whole rotated picture, or the largest centred rectangle of the ratio when it is fixed. */
    public void resetCropRect() {
        if (rotated == null) {
            cropWindow.setEmpty();
        } else {
            float w = rotated.getWidth();
            float h = rotated.getHeight();
            float cw = w;
            float ch = h;
            if (fixAspectRatio) {
                float ratio = aspectRatioX / (float) aspectRatioY;
                if (w / h > ratio) {
                    cw = h * ratio;
                } else {
                    ch = w / ratio;
                }
            }
            float left = (w - cw) / 2f;
            float top = (h - ch) / 2f;
            cropWindow.set(left, top, left + cw, top + ch);
        }
        invalidate();
    }

    /** Fixes the ratio width:height = x:y and fits the window to it. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Aspect ratio values must be greater than 0");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        fixAspectRatio = true;
        resetCropRect();
    }

    /** Only records whether the ratio is fixed; the window is refitted on the next reset. */
    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
    }

    /** Makes the ratio free; the window is left as it is. */
    public void clearAspectRatio() {
        fixAspectRatio = false;
    }

    /** Same as clearAspectRatio (the name used by the project's own copy of the library). */
    public void setCropRectFree() {
        clearAspectRatio();
    }

    /** Sets the absolute rotation in degrees and resets the crop window. */
    public void setRotatedDegrees(int degrees) {
        int normalized = ((degrees % 360) + 360) % 360;
        if (normalized == this.degrees) {
            return;
        }
        this.degrees = normalized;
        if (source != null) {
            if (normalized == 0) {
                rotated = source;
            } else {
                Matrix matrix = new Matrix();
                matrix.setRotate(normalized);
                rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            }
        }
        // The library instead turns the crop window along with the picture.
        resetCropRect();
    }

    /** Adds degrees to the current rotation. */
    public void rotateImage(int degrees) {
        setRotatedDegrees(this.degrees + degrees);
    }

    /** Crops off the main thread; the result (never resized) is reported on the main thread. */
    public void getCroppedImageAsync(int reqWidth, int reqHeight, RequestSizeOptions options) {
        final Bitmap picture = rotated;
        final RectF window = new RectF(cropWindow);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    if (picture == null) {
                        throw new IllegalStateException("no image loaded");
                    }
                    bitmap = crop(picture, window);
                } catch (Exception e) {
                    error = e;
                } catch (OutOfMemoryError e) {
                    error = new IllegalStateException("Out of memory while cropping", e);
                }
                final CropResult result = new CropResult(bitmap, error);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onCropImageCompleteListener != null) {
                            onCropImageCompleteListener.onCropImageComplete(CropImageView.this, result);
                        }
                    }
                });
            }
        }, "CropImageView-crop").start();
    }

    private static Bitmap crop(Bitmap picture, RectF window) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        int left = Math.max(0, Math.min(w, Math.round(window.left)));
        int top = Math.max(0, Math.min(h, Math.round(window.top)));
        int right = Math.max(left, Math.min(w, Math.round(window.right)));
        int bottom = Math.max(top, Math.min(h, Math.round(window.bottom)));
        Bitmap out = Bitmap.createBitmap(picture, left, top, right - left, bottom - top);
        if (out == picture) {
            // createBitmap may hand back the picture itself; the caller must own a separate bitmap.
            Bitmap.Config config = picture.getConfig() != null ? picture.getConfig() : Bitmap.Config.ARGB_8888;
            out = picture.copy(config, false);
        }
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rotated == null) {
            return;
        }
        RectF image = new RectF(0, 0, rotated.getWidth(), rotated.getHeight());
        RectF view = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (view.width() <= 0 || view.height() <= 0) {
            return;
        }
        drawMatrix.setRectToRect(image, view, Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(rotated, drawMatrix, bitmapPaint);
        if (!showCropOverlay || cropWindow.isEmpty()) {
            return;
        }
        drawMatrix.mapRect(image);
        RectF win = new RectF(cropWindow);
        drawMatrix.mapRect(win);
        // Dark mask on the four sides of the window, then the border.
        canvas.drawRect(image.left, image.top, image.right, win.top, maskPaint);
        canvas.drawRect(image.left, win.bottom, image.right, image.bottom, maskPaint);
        canvas.drawRect(image.left, win.top, win.left, win.bottom, maskPaint);
        canvas.drawRect(win.right, win.top, image.right, win.bottom, maskPaint);
        canvas.drawRect(win, borderPaint);
    }
}
