package adapter;

/** A settings list's adapter, kept by WallpaperBaseActivity to redraw the rows. */
public interface ListAdapterItems {
    /**
     * Called after each saved change, so every row binds the new values.
     */
    void notifyDataSetChanged();
}
