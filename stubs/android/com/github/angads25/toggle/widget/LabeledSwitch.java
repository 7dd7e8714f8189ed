// Stand-in for the angads25 toggle library, which no registry serves: an on/off switch drawn as a
// rounded track (green when on, grey when off) with a white knob and the state's label. Clicking
// flips the state and tells the OnToggledListener; setOn does not tell it.
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.angads25.toggle.interfaces.OnToggledListener;

/**
 * Draws a fixed green or grey track with no animation and reads nothing from attrs, unlike the
 * library's switch, which takes its labels, colours and starting state from those XML attributes.
 */
public class LabeledSwitch extends View {
    private static final int COLOR_ON = 0xFF43A047, COLOR_OFF = 0xFF9E9E9E;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String labelOn = "ON", labelOff = "OFF";
    private boolean isOn;
    private OnToggledListener onToggledListener;

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
        invalidate();
    }

    public void setOnToggledListener(OnToggledListener listener) {
        onToggledListener = listener;
    }

    public void setLabelOn(String label) {
        labelOn = label;
        invalidate();
    }

    public void setLabelOff(String label) {
        labelOff = label;
        invalidate();
    }

    @Override
    public boolean performClick() {
        setOn(!isOn);
        if (onToggledListener != null) onToggledListener.onSwitched(this, isOn);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (72 * dp), widthMeasureSpec), resolveSize((int) (32 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(isOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isOn ? w - r : r, r, r * 0.8f, paint);
        paint.setTextSize(h * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(isOn ? labelOn : labelOff, isOn ? (w - h) / 2 : (w + h) / 2, r - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
