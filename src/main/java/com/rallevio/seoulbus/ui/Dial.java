/*
 * A drawn dial that keeps a max, a progress and a list of marked indexes. Each value v is placed
 * at the angle 360 * v / max, clockwise from the top. The setters store a value and call
 * invalidate so onDraw repaints. onTouchEvent maps a touch angle back to a progress and calls the
 * listener only when the progress changes.
 */
package com.rallevio.seoulbus.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A round dial: a ring with the progress drawn clockwise from the top, a knob at the progress and
 * a mark at each selected index. Dragging around it sets the progress from 1 to max.
 */
public class Dial extends View {

    public interface onProgressChangedListener {
        void onProgressChanged(int progress);
    }

    /**
     * Never below 1, since every angle divides by it.
     */
    private int max = 1;
    /**
     * Starts at 0 and is not clamped by setProgress, so a value above max draws past a full turn.
     */
    private int progress;
    /**
     * Marks are only added, never removed, and duplicates are kept.
     */
    private final ArrayList<Integer> selectIndexList = new ArrayList<>();
    private onProgressChangedListener listener;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public Dial(Context context) {
        this(context, null);
    }

    public Dial(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A stroke 8 density-independent pixels wide on any screen.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.DKGRAY);
        indicatorPaint.setColor(Color.DKGRAY);
        selectPaint.setColor(Color.RED);
    }

    public void setMax(int max) {
        // setMax(0) or a negative value becomes 1.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void addSelectIndex(int index) {
        selectIndexList.add(index);
        invalidate();
    }

    /**
     * No invalidate here, so the new color shows at the next draw.
     */
    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
    }

    public void setProgressPrimaryColor(int color) {
        progressPaint.setColor(color);
    }

    public void setOnProgressChangedListener(onProgressChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by the stroke width so the ring stays inside the view.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        // A view too small for the ring draws nothing.
        if (radius <= 0) return;

        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(oval, ringPaint);
        // -90 starts the arc at the top; with max 40 and progress 10 the sweep is 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);

        float dot = ringPaint.getStrokeWidth() / 2;
        for (int index : selectIndexList) {
            drawDot(canvas, cx, cy, radius, 360f * index / max, dot, selectPaint);
        }
        // The knob is drawn last and 1.5 times the mark size, so it sits above any mark at the
        // same angle.
        drawDot(canvas, cx, cy, radius, 360f * progress / max, dot * 1.5f, indicatorPaint);
    }

    private void drawDot(Canvas canvas, float cx, float cy, float radius, float degree, float size, Paint paint) {
        // Subtracting 90 turns the dial's angle, where 0 is the top, into canvas angles, where 0
        // points right.
        double rad = Math.toRadians(degree - 90);
        canvas.drawCircle(cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)), size, paint);
    }

    /**
     * The angle of the touch, clockwise from the top, picks the progress: the circle is split into
     * max equal parts, the first being 1.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            // An up event is consumed so the gesture ends here; other actions go to View.
            return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
        }
        // Keeps a scrolling parent from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);

        // atan2(dx, -dy) measures clockwise from the top: a touch straight right of centre gives
        // 90.
        double degree = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        if (degree < 0) degree += 360;
        // With max 40, 89 degrees gives (int) 9.88 + 1 = 10; the min keeps an angle close to 360
        // from giving max + 1.
        int newProgress = Math.min(max, (int) (degree * max / 360) + 1);

        if (newProgress != progress) {
            progress = newProgress;
            invalidate();
            // The listener hears only real changes, not every move event.
            if (listener != null) listener.onProgressChanged(progress);
        }
        return true;
    }
}
