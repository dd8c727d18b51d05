/*
 * Holds a start, step and end value plus a color resource; the three-argument constructor sets the
 * resource to white.
 */
package app.listeners;

import com.albelix.lambethcouncil.R;

public final class ColorValues {
	/**
	 * Arguments arrive in the order start, step, end, so i1 becomes stepValue and i2 becomes
	 * endValue. The no-argument constructor leaves every field at 0.
	 */
	public ColorValues(int i, int i1, int i2) {
		colorRes = R.color.white;
		this.startValue = i;
		this.endValue = i2;
		this.stepValue = i1;
	}

	public ColorValues() {
	}
	public int colorRes;

	public int endValue;

	public int startValue;

	public int stepValue;
}
