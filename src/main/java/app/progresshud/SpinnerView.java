/*
 * Spins an image by rotating the canvas; a SpinnerTicker posted on the view steps the rotation
 * while spinning is true, which attaching sets and detaching clears.
 */
package app.progresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

import cn.lansatec.libproject.R;
import cn.lansatec.libproject.progresshud.Indeterminate;

public class SpinnerView extends ImageView implements Indeterminate {

	public Runnable ticker;
	
	public int speed;
	
	public boolean spinning;
	
	public float rotation;
	
	public SpinnerView(Context context) {
		super(context);
		this.setImageResource(R.drawable.cw_progresshud_spinner);
		speed = 83; // ~12 fps
		ticker = new SpinnerTicker(this);
	}

    @Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
    	spinning = true;
		this.post(ticker);
	}
    
	@Override
	public void onDetachedFromWindow() {
		spinning = false;
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
	}

	@Override
	public void setAnimationSpeed(float v) {
		// Speed is the tick delay in ms: a factor of 2 gives (int)(83 / 2) = 41 ms, twice as fast.
		this.speed = (int)(83f / v);
	}
}
