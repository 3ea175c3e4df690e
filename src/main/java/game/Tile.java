package game;

/** One numbered tile of the 2048 board, at column x and row y. */
public class Tile {
    /**
     * The fields are final; a move builds new tiles rather than moving these ones.
     */
    public final int x;
    public final int y;
    private final int value;

    public Tile(int x, int y, int value) {
        this.x = x;
        this.y = y;
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
