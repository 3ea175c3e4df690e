package game;

/** The 4x4 board, indexed [x][y], and the board as it was before the last move (for undo). */
public class Board {
    public static final int SIZE = 4;

    /**
     * A null cell is an empty cell; a new Board starts all empty.
     */
    public Tile[][] tiles = new Tile[SIZE][SIZE];
    /**
     * Undo keeps a whole array, because a move installs a new tiles array instead of editing this
     * one.
     */
    public Tile[][] undoTiles = new Tile[SIZE][SIZE];
}
