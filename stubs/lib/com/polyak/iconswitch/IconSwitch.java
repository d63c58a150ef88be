// Stand-in for the IconSwitch widget (com.polyak:icon-switch is not served by any Maven registry
// reachable here). Written from the app's calls: a two-position switch (LEFT/RIGHT) that flips
// on click and tells its listener; drawn plainly as a track with the thumb on the checked side,
// grey-blue for LEFT and green for RIGHT.
package com.polyak.iconswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IconSwitch extends View {

    public enum Checked {
        LEFT, RIGHT;

        Checked toggle() {
            return this == LEFT ? RIGHT : LEFT;
        }
    }

    public interface CheckedChangeListener {
        void onCheckChanged(Checked current);
    }

    private static final int LEFT_COLOR = Color.rgb(84, 110, 122);
    private static final int RIGHT_COLOR = Color.rgb(46, 125, 50);

    private Checked checked = Checked.LEFT;
    private CheckedChangeListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IconSwitch(Context context) {
        this(context, null);
    }

    public IconSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        trackPaint.setColor(Color.rgb(224, 224, 224));
    }

    public Checked getChecked() {
        return checked;
    }

    /** Moves the thumb; the listener is told when the side changes. */
    public void setChecked(Checked newChecked) {
        if (newChecked == null || newChecked == checked) {
            return;
        }
        checked = newChecked;
        invalidate();
        if (listener != null) {
            listener.onCheckChanged(checked);
        }
    }

    public void setCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        setChecked(checked.toggle());
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (64 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (32 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        thumbPaint.setColor(checked == Checked.LEFT ? LEFT_COLOR : RIGHT_COLOR);
        float cx = checked == Checked.LEFT ? left + radius : right - radius;
        canvas.drawCircle(cx, top + radius, radius * 0.85f, thumbPaint);
    }
}
