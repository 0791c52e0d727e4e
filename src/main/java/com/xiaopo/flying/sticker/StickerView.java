/*
 * Keeps a list of stickers and draws them over the view's children, in the order they were added.
 * A selected sticker gets a border drawn through its four mapped corners. Touch events choose the
 * topmost sticker under the finger. One pointer then moves it, and a second pointer scales and
 * rotates it around the midpoint where the gesture began. Each gesture stores a baseline
 * (downMatrix, start point, distance, angle) when it starts. Every move rebuilds the sticker's
 * matrix from that baseline, so rounding errors never build up from one frame to the next. The
 * mode field links onInterceptTouchEvent to onTouchEvent, so the rest of a gesture keeps coming
 * here.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * FrameLayout that draws stickers over its children (the main image). The selected sticker gets a
 * thin border; it is dragged with one finger and zoomed and rotated with two.
 */
public class StickerView extends FrameLayout {

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM_ROTATE = 2;
    /** Side of the area a sticker is fitted and centred in while the view has no size yet. */
    private static final int DEFAULT_AREA_DP = 300;

    /**
     * List order is drawing order, so the last sticker is on top. findStickerAt walks the list
     * backwards for the same reason.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is the sticker's matrix as it stood when the current drag or zoom/rotate began.
     * moveMatrix is scratch space that is rebuilt from it on each move.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    /**
     * This is the pivot for scaling and rotation. It is fixed when the second pointer comes down
     * and does not follow the fingers after that.
     */
    private final PointF midPoint = new PointF();

    private Sticker handlingSticker;
    private int mode = MODE_NONE;
    private float downX;
    private float downY;
    private float oldDistance;
    private float oldRotation;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips drawing by default. With this call dispatchDraw runs and paints the
        // stickers even when the view has no background.
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(dp(1.5f));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children such as the main image are painted first, so every sticker lands above them.
        super.dispatchDraw(canvas);
        for (int i = 0; i < stickers.size(); i++) {
            stickers.get(i).draw(canvas);
        }
        if (handlingSticker != null) {
            float[] c = handlingSticker.getMappedCorners();
            // Four segments, each from one corner to the next and the last back to the first.
            // Because they join mapped corners, the border follows the sticker's rotation.
            canvas.drawLines(new float[]{
                    c[0], c[1], c[2], c[3],
                    c[2], c[3], c[4], c[5],
                    c[4], c[5], c[6], c[7],
                    c[6], c[7], c[0], c[1]}, borderPaint);
        }
    }

    /**
     * Fits the sticker into half of the view (or of a default area while the view is not laid
     * out), centres it, adds it on top and selects it.
     */
    public void addSticker(Sticker sticker) {
        float areaWidth = getWidth();
        float areaHeight = getHeight();
        if (areaWidth <= 0 || areaHeight <= 0) {
            areaWidth = dp(DEFAULT_AREA_DP);
            areaHeight = areaWidth;
        }
        float width = sticker.getWidth();
        float height = sticker.getHeight();
        float scale = 1f;
        if (width > 0 && height > 0) {
            // The sticker is never scaled up. For example, on a 1080x1920 view an 800x600 sticker
            // gets min(1, min(540/800, 960/600)) = 0.675 and becomes 540x405. A sticker with a
            // zero side keeps scale 1.
            scale = Math.min(1f, Math.min(areaWidth / 2 / width, areaHeight / 2 / height));
        }
        Matrix matrix = sticker.getMatrix();
        // setScale replaces whatever the matrix held before, so a sticker that is added again is
        // placed afresh.
        matrix.setScale(scale, scale);
        // Continuing the example, the offset is ((1080 - 540) / 2, (1920 - 405) / 2) = (270,
        // 757.5), which centres the sticker in the area.
        matrix.postTranslate((areaWidth - width * scale) / 2, (areaHeight - height * scale) / 2);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    /** Drops the selection so no border is drawn, e.g. before the view's drawing is saved. */
    public void clearHandlerSticker() {
        handlingSticker = null;
        mode = MODE_NONE;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (findStickerAt(ev.getX(), ev.getY()) != null) {
                // Taking the down event sends it, and the rest of this gesture, to onTouchEvent
                // instead of to a child.
                return true;
            }
            // A child may take this gesture, so the selection is dropped here already.
            if (handlingSticker != null) {
                clearHandlerSticker();
            }
            return false;
        }
        // After the down event, events are taken from the children only while a drag or
        // zoom/rotate is running.
        return mode != MODE_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlingSticker = findStickerAt(event.getX(), event.getY());
                if (handlingSticker == null) {
                    mode = MODE_NONE;
                    invalidate();
                    // Returning false here means this view gets no more events of the gesture.
                    return false;
                }
                startDrag(event.getX(), event.getY());
                ViewParent parent = getParent();
                if (parent != null) {
                    // This stops scrolling parents from taking over the finger while a sticker is
                    // being moved.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (handlingSticker != null && event.getPointerCount() >= 2) {
                    // Only pointers 0 and 1 are measured. A third finger changes nothing until one
                    // of them lifts.
                    oldDistance = distance(event);
                    oldRotation = rotation(event);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    downMatrix.set(handlingSticker.getMatrix());
                    mode = MODE_ZOOM_ROTATE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (handlingSticker != null && mode == MODE_ZOOM_ROTATE) {
                    // The first pointer left after this one goes up carries on the drag.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    // The drag restarts from where the remaining finger is now, with the current
                    // matrix as the new baseline, so the sticker does not jump back to where it
                    // was before the zoom.
                    startDrag(event.getX(remaining), event.getY(remaining));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
            default:
                break;
        }
        // Events keep being consumed only while a sticker is selected.
        return handlingSticker != null;
    }

    private void startDrag(float x, float y) {
        downX = x;
        downY = y;
        downMatrix.set(handlingSticker.getMatrix());
        mode = MODE_DRAG;
    }

    private void handleMove(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        if (mode == MODE_DRAG) {
            moveMatrix.set(downMatrix);
            moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
        } else if (mode == MODE_ZOOM_ROTATE && event.getPointerCount() >= 2) {
            moveMatrix.set(downMatrix);
            // When both fingers began on the same spot the distance is 0. The scale step is then
            // skipped to avoid dividing by zero, and only the rotation is applied. For example,
            // fingers 100 px apart that spread to 150 px scale the sticker by 1.5 around midPoint.
            if (oldDistance > 0) {
                float scale = distance(event) / oldDistance;
                moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
            }
            // The rotation is the change in the line's angle, in degrees, since the second finger
            // came down.
            moveMatrix.postRotate(rotation(event) - oldRotation, midPoint.x, midPoint.y);
        } else {
            return;
        }
        // The result is copied into the sticker's own matrix object, which draw, contains and
        // getMappedCorners all read.
        handlingSticker.getMatrix().set(moveMatrix);
        invalidate();
    }

    /** The topmost sticker under the point, or null. */
    private Sticker findStickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float rotation(MotionEvent event) {
        // This is the angle, in degrees, of the line from pointer 0 to pointer 1. Screen y grows
        // downward, so a second finger straight below the first gives 90.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
