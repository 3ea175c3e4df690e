package androidx.fragment.app;

import android.app.Activity;

/** Stand-in for androidx's FragmentActivity (not served by Maven Central): a plain Activity. */
public class FragmentActivity extends Activity {
}
