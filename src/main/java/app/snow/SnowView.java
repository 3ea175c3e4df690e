/*
 * Renders a falling-snow scene. Construction loads settings from preferences, sets the shared
 * Snowflake screen bounds, and creates one Snowflake per configured amount. Each update moves
 * every flake; each draw paints the background bitmap or clears the canvas, then draws every
 * flake's bitmap with the shared paint.
 */
package app.snow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import app.scene.BaseScene;

import resources.Drawables;
import resources.Strings;

import java.util.ArrayList;

public class SnowView extends BaseScene {

	public Context context;
	
	public SnowView(Context context, int slot) {
		super(context, slot);
		this.context = context;
		initSnow();
	}
	
	public SnowConfig config = null;
	public ArrayList<Snowflake> flakes = null;
	
	@Override
	public void update() {
		for (int i = 0; i < flakes.size(); ++i) {
			flakes.get(i).update(context);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Any mode other than 2 clears the canvas to transparent before the flakes are drawn.
		if (backgroundMode == 2) {
			canvas.drawBitmap(background,
					0f, 0f, backgroundPaint);
		} else {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		}
		drawFlakes(canvas);
	}

	@Override
	public int getMode() {
		return 3;
	}

	@Override
	public int getPreviewResource() {
		return Drawables.snowIcon;
	}
	
	public int getAmountValue(String name) {
		// Maps a stored amount label to a flake count by comparing it with the localized strings;
		// any unmatched label falls back to 200.
		if (name.equals(context.getString(Strings.amountSmall)))
			return config.amountSmall;
		else if (name.equals(context.getString(Strings.amountMedium)))
			return config.amountMedium;
		else if (name.equals(context.getString(Strings.amountLarge)))
			return config.amountLarge;
		else if (name.equals(context.getString(Strings.amountXl)))
			return config.amountXl;
		else
			return config.amountMedium;
	}

	public int getStyleValue(String name) {
		// Only the first two style labels are recognized; every other label maps to styleOne.
		if (name.equals(context.getString(Strings.styleOne)))
			return config.styleOne;
		else if (name.equals(context.getString(Strings.styleTwo)))
			return config.styleTwo;
		else
			return config.styleOne;
	}

	public final void initSnow() {
		config = loadConfig();
		flakes = new ArrayList<Snowflake>();
		// Snowflake's constructor reads these statics to place each flake, so they are set before
		// createFlakes runs.
		Snowflake.fallRange = height;
		Snowflake.screenWidth = width;
		// Alpha is stored as a fraction; the default 0.9 gives (int) 229.5 = 229.
		paint.setAlpha((int)
				(config.getAlpha() * 255));
		createFlakes();
	}

	public void createFlakes() {
		for (int i = 0; i < config.getAmount(); i++) {
			Snowflake temp = new Snowflake(context, config);
			// Snowflake's constructor leaves speed at 5, so the default setting of 5 gives 5 + 5 *
			// 5 = 30 pixels per update.
			temp.setSpeed(temp.getSpeed() + config.getSpeed() * 5);
			flakes.add(temp);
		}
	}

	/**
	 * Load configs for snow.
	 * 
	 * @return a new SnowConfig with configs
	 */
	public final SnowConfig loadConfig() {
		// Also assigns the config field and sets frameDelay; the default amount label is the XL
		// one, which yields 500 flakes.
		config = new SnowConfig();
		frameDelay = 30;
		config.setAlpha(preferences.getFloat("alpha", 0.9f));
		config.setSpeed(preferences.getInt("speed", 5));
		config.setAmount(getAmountValue(preferences.getString("amount", context.getString(Strings.amountXl))));
		config.setStyle(getStyleValue(preferences.getString("style", context.getString(Strings.styleOne))));
		return config;
	}

	public void drawFlakes(Canvas c) {
		for (int i = 0; i < flakes.size(); i++) {
			c.drawBitmap(flakes.get(i).getImage(), flakes.get(i).getPosX(),
					flakes.get(i).getPosY(), paint);
		}
	}

}
