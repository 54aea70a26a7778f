/*
 * Draws a filled circle at the view's center whose radius pulses between two sizes from styled
 * attributes while animation is enabled and the view is visible. One repeating ValueAnimator
 * drives the radius, and each frame stores the value and redraws. setAnimate and visibility
 * changes both call updateAnimation. It starts the pulse, or lets the pulse finish its current
 * cycle before stopping while the view stays visible, or cancels it at once when the view is
 * hidden.
 */
package com.calravel.pma.feature.messagerecording.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calravel.R;

public class AnimationView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
    private static final int PERIOD_MS = 1000;

    private boolean animate;
    private Paint backgroundPaint;
    ValueAnimator animator;

    int radius;

    public AnimationView(Context context) {
        super(context);
        init(context, null);
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AudioRecordingAnimationView, 0, 0);
        try {
            this.backgroundPaint = createPaint(a.getColor(0, Color.parseColor("#77ff3300")));
            // Dimension offsets are halved for the radius range; for example, 40 px and 100 px
            // give a pulse from 20 to 50 and back.
            this.animator = createAnimator(a.getDimensionPixelOffset(2, 0) / 2, a.getDimensionPixelOffset(1, 0) / 2);
        } finally {
            a.recycle();
        }
        // A FrameLayout skips onDraw unless told it draws, and the circle is drawn there.
        setWillNotDraw(false);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int radius = (Integer) animation.getAnimatedValue();
        // Integer values repeat across frames, so equal ones skip the redraw.
        if (this.radius == radius) return;
        this.radius = radius;
        invalidate();
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
        updateAnimation(isShown());
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Only the visibility passed for the changed view is checked, and that view may be this
        // view or an ancestor.
        updateAnimation(visibility == View.VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, radius, backgroundPaint);
    }

    private void updateAnimation(boolean viewIsVisible) {
        if (animate && viewIsVisible) {
            // A stop still waiting for the current pulse to end is dropped, so the pulse goes on.
            animator.removeAllListeners();
            // The update listener is added on each start because a graceful stop removes it.
            if (!animator.isStarted()) {
                animator.start();
                animator.addUpdateListener(this);
            }
        } else if (animator.isStarted()) {
            if (viewIsVisible) {
                // While visible, stopping waits for the cycle in progress. At its repeat boundary
                // the radius is back at the start value, the animator is canceled, and the cancel
                // callback clears the radius and the listeners.
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        AnimationView.this.radius = 0;
                        invalidate();
                        animator.removeAllUpdateListeners();
                        animator.removeAllListeners();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        animation.cancel();
                    }
                });
            } else {
                // When hidden there is no need to finish the pulse, so it is canceled and the
                // circle is cleared at once.
                animator.cancel();
                radius = 0;
                invalidate();
            }
        }
    }

    private static ValueAnimator createAnimator(int from, int to) {
        // Going from, to, from over one period makes each 1000 ms repeat a full grow and shrink,
        // so the value never jumps at a repeat.
        ValueAnimator a = ValueAnimator.ofInt(from, to, from)
                .setDuration(PERIOD_MS);
        a.setRepeatCount(ValueAnimator.INFINITE);
        return a;
    }

    private static Paint createPaint(int color) {
        Paint p = new Paint();
        p.setColor(color);
        return p;
    }
}
