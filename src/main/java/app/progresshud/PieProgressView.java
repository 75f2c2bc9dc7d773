/*
 * Draws a fixed 40dp pie: a filled white wedge running clockwise from the top shows progress out
 * of max, inside a white 2dp circle outline. setProgress redraws, while setMax applies at the next
 * draw.
 */
package app.progresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import cn.lansatec.libproject.progresshud.Determinate;

public class PieProgressView extends View implements Determinate {

	public Paint fill;
	public Paint outline;

	public int max = 100;
	public int progress = 0;

	public RectF arcBounds;

	public PieProgressView(Context context) {
		super(context);

		// Paint object for drawing in onDraw
		fill = new Paint(Paint.ANTI_ALIAS_FLAG);
		fill.setStyle(Paint.Style.FILL_AND_STROKE);
		fill.setStrokeWidth(CryptoUtil.dpToPx(.1f, getContext()));
		fill.setColor(Color.WHITE);

		outline = new Paint(Paint.ANTI_ALIAS_FLAG);
		outline.setStyle(Paint.Style.STROKE);
		outline.setStrokeWidth(CryptoUtil.dpToPx(2f, getContext()));
		outline.setColor(Color.WHITE);

		arcBounds = new RectF();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float angle = 360f * progress / max;
		// Passing true for useCenter closes the arc through the center into a wedge; progress 75
		// of 100 sweeps 270 degrees from twelve o'clock.
		canvas.drawArc(arcBounds, 270f, angle, true, fill);

		// The circle uses the same 4dp inset as arcBounds, so on the square view its outline
		// traces the wedge's outer edge.
		int m = CryptoUtil.dpToPx(4f, getContext());
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - m, outline);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(CryptoUtil.dpToPx(40f, getContext()), CryptoUtil.dpToPx(40f, getContext()));
	}

	@Override
	public void onSizeChanged(int w, int h, int old_w, int old_h) {
		super.onSizeChanged(w, h, old_w, old_h);
		int margin = CryptoUtil.dpToPx(4f, getContext());
		// Recomputed on each resize so the wedge stays inset 4dp from every edge.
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
