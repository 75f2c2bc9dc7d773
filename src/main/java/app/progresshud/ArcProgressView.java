/*
 * Draws a fixed 40dp ring: a white arc running clockwise from the top shows progress out of max,
 * and a grey arc fills the rest. setProgress redraws, while setMax applies at the next draw.
 */
package app.progresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import cn.lansatec.libproject.R;
import cn.lansatec.libproject.progresshud.Determinate;

public class ArcProgressView extends View implements Determinate {

    public Paint foreground;
    public Paint background;
    public int max = 100;
    public int progress = 0;

    public RectF arcBounds;

    public ArcProgressView(Context context) {
        super(context);
        foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
        foreground.setStyle(Paint.Style.STROKE);
        foreground.setStrokeWidth(CryptoUtil.dpToPx(3f, getContext()));
        foreground.setColor(Color.WHITE);
        background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setStyle(Paint.Style.STROKE);
        background.setStrokeWidth(CryptoUtil.dpToPx(3f, getContext()));
        background.setColor(context.getResources().getColor(R.color.kprogresshud_grey_color));

        arcBounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The sweep is the share of a full turn: progress 25 of max 100 gives 360 × 25 / 100 = 90
        // degrees.
        float angle = 360f * progress / max;
        // Start angle 270 is twelve o'clock, since canvas angles run clockwise from three o'clock.
        canvas.drawArc(arcBounds, 270f, angle, false, foreground);
        // The grey arc starts where the white one ends and sweeps the remaining 360 − angle, which
        // is 270 degrees in the example.
        canvas.drawArc(arcBounds, angle + 270f, 360f - angle, false, background);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(CryptoUtil.dpToPx(40f, getContext()), CryptoUtil.dpToPx(40f, getContext()));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int margin = CryptoUtil.dpToPx(4f, getContext());
        // A 4dp inset keeps the 3dp stroke, which is centered on the arc path, inside the view.
        arcBounds.set(margin, margin, w - margin, h - margin);
    }

    @Override
    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
