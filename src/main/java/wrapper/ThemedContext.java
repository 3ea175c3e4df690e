package wrapper;

import android.content.Context;
import android.view.ContextThemeWrapper;

/** A context themed with a style that it reports back. */
public class ThemedContext extends ContextThemeWrapper {
    private final int themeRes;

    /**
     * The style id is kept as given so that it can be reported back.
     */
    public ThemedContext(Context base, int themeRes) {
        super(base, themeRes);
        this.themeRes = themeRes;
    }

    /**
     * This returns exactly the id passed to the constructor, even 0.
     */
    public int getThemeRes() {
        return themeRes;
    }
}
