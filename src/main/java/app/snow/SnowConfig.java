/*
 * Carries the snow settings read by SnowView and Snowflake; the amount constants are flake counts,
 * and the style constants are the codes compared with style.
 */
package app.snow;

public class SnowConfig {

	public float alpha;
	public int speed, amount, style;

	public final int amountXl = 500, amountLarge = 350, amountMedium = 200,
			amountSmall = 100;
	public final int styleOne = 1, styleTwo = 2, styleThree = 3,
			styleFour = 4;

	public float getAlpha() {
		return this.alpha;
	}

	public int getAmount() {
		return amount;
	}

	public int getSpeed() {
		return speed;
	}

	public int getStyle() {
		return style;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setStyle(int style) {
		this.style = style;
	}
}
