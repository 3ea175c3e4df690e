package app.snow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import resources.Drawables;

/**
 * One falling flake. The static fallRange and screenWidth must be set before any flake is built,
 * because its start position is drawn from them.
 */
public class Snowflake {

	/**
	 * Shared by all flakes and replaced on each loadBitmap call. Each flake keeps its own scaled
	 * copy in bitmapImage.
	 */
	public static Bitmap bitmap = null;
	public Bitmap bitmapImage = null;
	public int posX = -1;
	public int posY = -1;
	public int speed = -1;
	public SnowConfig snow;
	public float scale = 1.0f;
	public int variant = -1;

	public static int fallRange = 0;
	public static int screenWidth = 0;

	public Snowflake(Context context, SnowConfig config) {
		loadBitmap(context, config);
		snow = config;
		bitmapImage = bitmap;
		speed = 1;

		scale = randomScale();
		// The constructor ends with speed 5. SnowView then adds config speed times 5, so the
		// default speed of 5 gives 30 pixels per update.
		speed = 5;
		variant = 1;

		bitmapImage = Bitmap.createScaledBitmap(bitmapImage,
						(int) (bitmapImage.getWidth() * scale),
						(int) (bitmapImage.getHeight() * scale), true);
		// Centers the flake on a random x. Near the left edge posX can go negative, down to minus
		// half the width.
		posX = (int) (screenWidth * Math.random()) - (bitmapImage.getWidth() / 2);
		// Starts above the top edge, up to two screen heights higher, so the first flakes arrive
		// staggered instead of as one row.
		posY = 0 - bitmapImage.getHeight() - (int) (2 * fallRange * Math.random());
	}

	/**
	 * update snowflake in the snowview
	 * 
	 * @param context context of activity
	 */
	public void update(Context context) {
		posY += speed;
		// Once past the bottom, the flake respawns with a new scale. It is placed up to one screen
		// height above the top.
		if (posY > fallRange) {
			scale = randomScale();
			// Style one always uses the same image, so there is nothing to reload for it.
			if (snow.getStyle() != snow.styleOne)
				loadBitmap(context, snow);
			bitmapImage = bitmap;
			bitmapImage = Bitmap.createScaledBitmap(bitmapImage,
					(int) (bitmapImage.getWidth() * scale),
					(int) (bitmapImage.getHeight() * scale), true);
			posX = (int) (screenWidth * Math.random()) - (bitmapImage.getWidth() / 2);
			posY = 0 - bitmapImage.getHeight() - (int) (fallRange * Math.random());
		}
	}

	/**
	 * Getter for snowflake bitmap
	 * 
	 * @return bitmap of snowflake
	 */
	public Bitmap getImage() {
		return bitmapImage;
	}

	/**
	 * Getter for scale of flake
	 * 
	 * @return random value for scale of snowflake
	 */
	public float randomScale() {
		// Redraws until the value lies in [0.2, 0.8], so a 40 px image comes out between 8 and 32
		// px.
		float random = (float) Math.random();
		if (random < 0.2 || random > 0.8) {
			random = randomScale();
		}
		return random;
	}

	/**
	 * getter for speed of flake
	 * 
	 * @return speed of snowflake
	 */
	public int getSpeed() {
		return speed;
	}

	/**
	 * Getter for X position of flake
	 * 
	 * @return X position of snowflake
	 */
	public int getPosX() {
		return posX;
	}

	/**
	 * Getter for Y position of snowflake
	 * 
	 * @return Y position of snowflake
	 */
	public int getPosY() {
		return posY;
	}

	/**
	 * Style two picks a variant with about 30/30/40 odds. Every other style, including three and
	 * four, uses the basic image.
	 */
	public void loadBitmap(Context context, SnowConfig config) {
		if (config.getStyle() == config.styleOne)
			bitmap = BitmapFactory.decodeResource(context.getResources(),
							Drawables.snowflakeBasic);
		else if (config.getStyle() == config.styleTwo) {
			float var = (float) Math.random();
			if (var < 0.3) {
				bitmap = BitmapFactory.decodeResource(context.getResources(),
								Drawables.snowflakeVariant1);
			} else if (var >= 0.3 && var < 0.6) {
				bitmap = BitmapFactory.decodeResource(context.getResources(),
								Drawables.snowflakeVariant2);
			} else
				bitmap = BitmapFactory.decodeResource(context.getResources(),
								Drawables.snowflakeVariant3);

		} else
			bitmap = BitmapFactory.decodeResource(context.getResources(),
							Drawables.snowflakeBasic);
	}

	public void setSpeed(int s) {
		speed = s;
	}

}
