/*
 * Draws a fixed 100 × 20 dp pill: a white 2dp outline and a filled white bar whose right edge
 * follows progress out of max. Only setProgress recomputes the bar, and onSizeChanged moves just
 * the outline.
 */
package app.progresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import cn.lansatec.libproject.progresshud.Determinate;

public class BarProgressView extends View implements Determinate {
	public Paint foreground;
	public Paint background;

	public int max = 100;
	public int progress = 0;

	public RectF foregroundBounds;
	public RectF backgroundBounds;

	public float padding;

	public BarProgressView(Context context) {
		super(context);
		background = new Paint(Paint.ANTI_ALIAS_FLAG);
		background.setStyle(Paint.Style.STROKE);
		background.setStrokeWidth(CryptoUtil.dpToPx(2f, getContext()));
		background.setColor(Color.WHITE);

		foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground.setStyle(Paint.Style.FILL);
		foreground.setColor(Color.WHITE);

		padding = CryptoUtil.dpToPx(5f, getContext());
		// Before layout, getWidth() and getHeight() are 0, so this rectangle only takes its
		// working size at the first setProgress.
		foregroundBounds = new RectF(padding, padding, (getWidth() - padding) * progress / max, getHeight() - padding);
		backgroundBounds = new RectF();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A radius of half the height gives semicircular ends.
		canvas.drawRoundRect(backgroundBounds, backgroundBounds.height() / 2, backgroundBounds.height() / 2, background);
		canvas.drawRoundRect(foregroundBounds, foregroundBounds.height() / 2, foregroundBounds.height() / 2, foreground);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(CryptoUtil.dpToPx(100f, getContext()), CryptoUtil.dpToPx(20f, getContext()));
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int margin = CryptoUtil.dpToPx(2f, getContext());
		// A 2dp inset keeps the 2dp outline stroke, which is centered on the edge, inside the
		// view.
		backgroundBounds.set(margin, margin, w - margin, h - margin);
	}

	@Override
	public void setMax(int max) {
		this.max = max;
	}

	@Override
	public void setProgress(int progress) {
		this.progress = progress;
		// The right edge is (width − padding) × progress / max: width 200 px, padding 10 px and
		// progress 50 of 100 give 190 × 50 / 100 = 95.
		foregroundBounds.set(padding, padding, (getWidth() - padding) * this.progress / max, getHeight() - padding);
		invalidate();
	}
}
