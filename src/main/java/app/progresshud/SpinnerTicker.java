/*
 * Each run turns the owning SpinnerView 30 degrees, wrapping below 360, redraws it, and reposts
 * itself after speed ms while spinning is true.
 */
package app.progresshud;

public class SpinnerTicker implements Runnable {

	@Override
	public void run() {
    	owner.rotation += 30f;
		if (owner.rotation >= 360f) {
			owner.rotation -= 360f;
		}
		owner.invalidate();
    	if (owner.spinning) {
			owner.postDelayed(this, owner.speed);
		}
    }
    public final SpinnerView owner;
    
    public SpinnerTicker(SpinnerView owner) {
    	this.owner = owner;
    }
}
