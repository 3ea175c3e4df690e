package base;

import android.app.Activity;

/**
 * Base of the app's own screens (home, launcher, icon chooser, plane game).
 */
public class BaseActivity extends Activity {
}
