package app.table;

/** The one unpacker that every Table shares. */
public final class Unpacker {

    /**
     * Made when the class loads. getInstance always returns this one.
     */
    private static final Unpacker INSTANCE = new Unpacker();

    public static Unpacker getInstance() {
        return INSTANCE;
    }
}
