package game;

/** A cell of a grid map: map[row][col]. */
public class Point {
    /**
     * Row comes first, as in map[row][col], unlike Tile's x and y.
     */
    public int row;
    public int col;

    public Point(int row, int col) {
        this.row = row;
        this.col = col;
    }
}
