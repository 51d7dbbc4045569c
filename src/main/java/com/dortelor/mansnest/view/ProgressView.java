/*
 * Draws one frame per onDraw from the uptime clock and, while shown, schedules the next frame 50ms
 * later, so the animation runs only when visible. The indicator is sized to the smaller padded
 * side and centred in the padded area.
 */
package com.dortelor.mansnest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading spinner drawn in onDraw. Indicator 0 is a turning arc; any other id a ring of dots
 * fading round.
 */
public class ProgressView extends View {
    private static final int DOTS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int indicatorId;
    private int indicatorColor = Color.GRAY;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Skips drawing, and the next frame, when padding leaves no room.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        long time = SystemClock.uptimeMillis();
        paint.setColor(indicatorColor);
        if (indicatorId == 0) {
            float stroke = size / 10f;
            // The arc's radius leaves room for the stroke, a tenth of the size, e.g. 100px gives
            // stroke 10 and radius 40.
            float r = size / 2f - stroke;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            rect.set(cx - r, cy - r, cx + r, cy + r);
            // The 270° arc starts at time % 1000 scaled to 360°, e.g. 250ms gives 90°, so it turns
            // once a second.
            canvas.drawArc(rect, (time % 1000) * 360f / 1000f, 270f, false, paint);
        } else {
            float dot = size / 10f;
            float r = size / 2f - dot;
            // The brightest dot advances every 100ms, e.g. time 1250 gives dot 4.
            int head = (int) (time / 100 % DOTS);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < DOTS; i++) {
                double a = 2 * Math.PI * i / DOTS;
                // Alpha falls by about an eighth per step behind the head: the head gets 255, the
                // dot before it 224.
                paint.setAlpha(255 - ((head - i + DOTS) % DOTS) * 255 / DOTS);
                canvas.drawCircle(cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), dot, paint);
            }
        }
        if (isShown()) {
            postInvalidateDelayed(50);
        }
    }
}
