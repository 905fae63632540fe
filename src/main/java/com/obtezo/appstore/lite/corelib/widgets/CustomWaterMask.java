/*
 * Tiles its whole area with a watermark: the text is read from app preferences when the view is
 * constructed, then drawn translucent and turned 45 degrees on a square grid sized from the text.
 */
package com.obtezo.appstore.lite.corelib.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.obtezo.appstore.lite.corelib.utils.PrefsHelper;

public class CustomWaterMask extends View {
    private String waterMarkText = "dh";
    private int textColor = 8421504;
    private Paint paint;

    public CustomWaterMask(Context context) {
        super(context);
        initPaint();
    }

    public CustomWaterMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        // Runs in both constructors, so the stored text always replaces the initial value; a later
        // preference change needs a new view.
        String waterMarkData = PrefsHelper.getInstance("sp_name_app_config").preferences.getString("droiWaterMarkData", "");
        waterMarkText = waterMarkData;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(50);
        // Must follow setColor, which resets alpha.
        paint.setAlpha(102);
    }

    @Override
    protected final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float textWidth = paint.measureText(waterMarkText);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float diagonal = (float) Math.sqrt(textWidth * textWidth + textHeight * textHeight);
        // The step is 1.1 times the text box's diagonal: a 200 by 60 box gives about 208.8, so the
        // step is 229.
        int centerSpacing = (int) (diagonal * 1.1);
        // Both ranges extend one step past each edge so that partly visible copies are still
        // drawn.
        for (int y = -centerSpacing; y < getHeight() + centerSpacing; y += centerSpacing) {
            for (int x = -centerSpacing; x < getWidth() + centerSpacing; x += centerSpacing) {
                canvas.save();
                canvas.translate(x, y);
                canvas.rotate(45);
                canvas.drawText(waterMarkText, 0, -fontMetrics.ascent, paint);
                canvas.translate(-x, -y);
                canvas.restore();
            }
        }
    }
}
