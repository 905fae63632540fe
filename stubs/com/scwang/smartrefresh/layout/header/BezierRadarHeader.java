/*
 * Stands in for SmartRefreshLayout 1.x's BezierRadarHeader (com.scwang.smartrefresh.layout.header),
 * which no registry serves: a small working replacement written from its callers. A header that
 * fills with its colour as it is pulled, its lower edge curving up (a quadratic Bezier) when pulled
 * past its height, with three dots that fade in; on refresh the curve springs back, the dots fade
 * and a turning radar with a pulsing ring shows until the refresh ends. Its animations set the
 * public fields through header.animation.RadarHeaderAnimator.
 */
package com.scwang.smartrefresh.layout.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import header.animation.RadarHeaderAnimator;

public class BezierRadarHeader extends View implements RefreshHeader {
    /** Alpha of the three dots shown while pulling (0 to 1). */
    public float dotAlpha;
    /** Set while the finger pulls; a running spring-back of the curve then stops. */
    public boolean wavePulling;
    /** How far the lower edge curves up, in pixels. */
    public int waveHeight;
    /** Size of the radar relative to its full radius (0 to 1). */
    public float radarScale;
    /** Radius of the pulsing ring relative to the radar's (0 to 1). */
    public float rippleRadius;
    /** Angle of the radar's sweep, in degrees. */
    public int radarAngle;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final List<ValueAnimator> running = new ArrayList<>();
    private int primaryColor = 0xFF3F51B5;
    private int accentColor = Color.WHITE;

    public BezierRadarHeader(Context context) {
        this(context, null);
    }

    public BezierRadarHeader(Context context, AttributeSet attrs) {
        // The attributes are passed on but never read, so the colours stay fixed; the library's
        // header reads srlPrimaryColor and srlAccentColor from them and also offers
        // setPrimaryColor and setAccentColor.
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) (100 * getResources().getDisplayMetrics().density);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : resolveSize(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(boolean dragging, float percent, int offset, int height) {
        if (!dragging) {
            return;
        }
        wavePulling = true;
        waveHeight = Math.min(Math.max(offset - height, 0), height / 2);
        dotAlpha = Math.min(percent, 1f);
        invalidate();
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.Refreshing) {
            wavePulling = false;
            animate(ValueAnimator.ofInt(waveHeight * 2, 0, -waveHeight, 0), 1, 600, 0);
            animate(ValueAnimator.ofFloat(dotAlpha, 0f), 0, 200, 0);
            animate(ValueAnimator.ofFloat(0f, 1f), 2, 300, 0);
            animate(ValueAnimator.ofInt(0, 360), 4, 1000, ValueAnimator.INFINITE);
            animate(ValueAnimator.ofFloat(0f, 1f), 3, 1000, ValueAnimator.INFINITE);
        } else if (newState == RefreshState.None) {
            stopAnimations();
            wavePulling = false;
            waveHeight = 0;
            dotAlpha = 0f;
            radarScale = 0f;
            rippleRadius = 0f;
            invalidate();
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        stopAnimations();
        rippleRadius = 0f;
        animate(ValueAnimator.ofFloat(radarScale, 0f), 2, 300, 0);
        return 400;
    }

    private void animate(ValueAnimator animator, int type, long duration, int repeat) {
        animator.setDuration(duration);
        animator.setRepeatCount(repeat);
        if (repeat != 0) {
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.addUpdateListener(new RadarHeaderAnimator(this, (byte) type));
        running.add(animator);
        animator.start();
    }

    private void stopAnimations() {
        for (ValueAnimator animator : running) {
            animator.cancel();
        }
        running.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimations();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(primaryColor);
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.quadTo(w / 2f, h - 2f * waveHeight, 0, h);
        path.close();
        canvas.drawPath(path, paint);

        float cx = w / 2f;
        float cy = h / 2f;
        float dot = h / 20f;
        if (dotAlpha > 0) {
            paint.setColor(accentColor);
            paint.setAlpha((int) (255 * dotAlpha));
            for (int i = -1; i <= 1; i++) {
                canvas.drawCircle(cx + i * dot * 4, cy, dot, paint);
            }
        }
        if (radarScale > 0) {
            float radius = h / 5f * radarScale;
            paint.setColor(accentColor);
            paint.setAlpha(96);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setAlpha(255);
            canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, radarAngle, 60, true, paint);
            if (rippleRadius > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dot / 2);
                paint.setAlpha((int) (255 * (1 - rippleRadius)));
                canvas.drawCircle(cx, cy, radius * (1 + rippleRadius), paint);
            }
        }
    }
}
