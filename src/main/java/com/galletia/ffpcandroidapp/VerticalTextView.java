package com.galletia.ffpcandroidapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * TextView drawn rotated 90 degrees so it reads bottom to top; its measured width and height are
 * swapped to match.
 */
public class VerticalTextView extends AppCompatTextView {
    private int _width;
    private int _height;
    private final Rect _bounds = new Rect();

    public VerticalTextView(final Context context) {
        super(context);
    }

    public VerticalTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Measure as horizontal text with the width and height limits swapped, then swap the
        // result: a 200x40 result is reported as 40x200.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);

        // Swap the width and height.
        _height = getMeasuredWidth();
        _width = getMeasuredHeight();

        setMeasuredDimension(_width, _height);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // save/restore keeps the translate and rotate from affecting anything drawn after this
        // view.
        canvas.save();

        // Rotate the canvas 90 deg. so the text reads bottom to top.
        canvas.translate(_width, _height);
        canvas.rotate(-90);

        final TextPaint textPaint = getPaint();
        // Uses the default text color on every draw, so state-specific colors such as pressed or
        // disabled are not applied.
        textPaint.setColor(getTextColors().getDefaultColor());

        // Draw the text centered
        final String text = text();
        textPaint.getTextBounds(text, 0, text.length(), _bounds);
        // Baseline offset uses integer division, e.g. bounds height 20 and _width 40 give (20 -
        // 40) / 2 = -10.
        canvas.drawText(text,
                getCompoundPaddingLeft(),
                ((_bounds.height() - _width) / 2),
                textPaint);

        canvas.restore();
    }

    private String text() {
        return super.getText().toString();
    }
}
