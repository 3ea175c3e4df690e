package game;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The 2048 rules: moves 0 up, 1 right, 2 down, 3 left; won at 2048, lost when no move is left. */
public class Game {
    public static final int NORMAL = 0;
    public static final int WON = 1;
    public static final int LOST = -1;
    private static final int SIZE = Board.SIZE;

    public interface GameListener {
        void onMagicRequested();
    }

    public Board grid = new Board();
    /** Tiles that appeared or merged in the last move; the view flashes them. */
    public List<Tile> effects = new ArrayList<>();
    public long score;
    public long highScore;
    public long undoScore;
    public boolean canUndo;
    public int gameState = NORMAL;
    public int undoGameState = NORMAL;
    public Random random = new Random();
    private final View view;

    public Game(View view) {
        this.view = view;
    }

    public void newGame() {
        grid = new Board();
        effects.clear();
        score = 0;
        canUndo = false;
        gameState = NORMAL;
        addRandomTile();
        addRandomTile();
        view.invalidate();
    }

    public void move(int direction) {
        if (gameState != NORMAL) return;
        // x grows to the right and y grows downwards: 1 and 3 move along x, 2 and 0 along y.
        int dx = direction == 1 ? 1 : direction == 3 ? -1 : 0;
        int dy = direction == 2 ? 1 : direction == 0 ? -1 : 0;
        Tile[][] next = new Tile[SIZE][SIZE];
        List<Tile> merged = new ArrayList<>();
        long gained = 0;
        boolean moved = false;
        for (int line = 0; line < SIZE; line++) {
            int free = 0;
            Tile last = null; // the last placed tile, while it may still merge
            for (int i = 0; i < SIZE; i++) {
                int[] from = cell(line, i, dx, dy);
                Tile tile = grid.tiles[from[0]][from[1]];
                if (tile == null) continue;
                // A tile merges only with the tile placed just before it, and last becomes null
                // after a merge. So 2 2 2 2 gives 4 4, and 2 2 2 gives 4 2.
                if (last != null && last.getValue() == tile.getValue()) {
                    // The sum takes last's cell and free is not advanced, so the next tile lands
                    // right after it.
                    Tile sum = new Tile(last.x, last.y, tile.getValue() * 2);
                    next[sum.x][sum.y] = sum;
                    merged.add(sum);
                    gained += sum.getValue();
                    last = null;
                    moved = true;
                } else {
                    int[] to = cell(line, free++, dx, dy);
                    last = new Tile(to[0], to[1], tile.getValue());
                    next[to[0]][to[1]] = last;
                    // A line counts as moved once any tile ends up in a different cell.
                    moved |= to[0] != from[0] || to[1] != from[1];
                }
            }
        }
        // A move that changes nothing keeps the undo state and adds no new tile.
        if (!moved) return;
        // The old array becomes the undo board. Later in-place writes go to next, not to it.
        grid.undoTiles = grid.tiles;
        undoScore = score;
        undoGameState = gameState;
        canUndo = true;
        grid.tiles = next;
        effects.clear();
        effects.addAll(merged);
        score += gained;
        highScore = Math.max(highScore, score);
        // Added after effects is filled, and addRandomTile adds the new tile to effects, so it
        // flashes too.
        addRandomTile();
        for (Tile tile : merged) {
            if (tile.getValue() == 2048) gameState = WON;
        }
        // A won game is never marked lost.
        if (gameState == NORMAL && !movesLeft()) gameState = LOST;
        view.invalidate();
    }

    public void undo() {
        if (!canUndo) return;
        // A copy, so the in-place changes of new tiles and the magic never reach the saved board.
        grid.tiles = copy(grid.undoTiles);
        score = undoScore;
        gameState = undoGameState;
        // Only one step can be undone.
        canUndo = false;
        effects.clear();
        view.invalidate();
    }

    /** The reward of the magic: the tiles of the smallest value leave the board. */
    public void useMagic() {
        int min = Integer.MAX_VALUE, max = 0;
        for (Tile[] column : grid.tiles) {
            for (Tile tile : column) {
                if (tile == null) continue;
                min = Math.min(min, tile.getValue());
                max = Math.max(max, tile.getValue());
            }
        }
        if (min >= max) return; // an empty board, or one value only: nothing would be left
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                if (grid.tiles[x][y] != null && grid.tiles[x][y].getValue() == min) grid.tiles[x][y] = null;
            }
        }
        effects.clear();
        // The magic removed at least one tile here, so free cells exist and a lost game can go on.
        if (gameState == LOST) gameState = NORMAL;
        view.invalidate();
    }

    /** The i-th cell of a line, counted from the edge the tiles move towards. */
    private static int[] cell(int line, int i, int dx, int dy) {
        // Moving right or down (dx + dy > 0), counting starts at the far index SIZE - 1.
        int along = dx + dy > 0 ? SIZE - 1 - i : i;
        return dx != 0 ? new int[]{along, line} : new int[]{line, along};
    }

    private void addRandomTile() {
        List<int[]> empty = new ArrayList<>();
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                if (grid.tiles[x][y] == null) empty.add(new int[]{x, y});
            }
        }
        if (empty.isEmpty()) return;
        int[] at = empty.get(random.nextInt(empty.size()));
        // One new tile in ten is a 4; the rest are 2.
        Tile tile = new Tile(at[0], at[1], random.nextInt(10) == 0 ? 4 : 2);
        grid.tiles[at[0]][at[1]] = tile;
        effects.add(tile);
    }

    private boolean movesLeft() {
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                Tile tile = grid.tiles[x][y];
                if (tile == null) return true;
                // Checking only the right and lower neighbours still covers every adjacent pair
                // once.
                if (x + 1 < SIZE && grid.tiles[x + 1][y] != null && grid.tiles[x + 1][y].getValue() == tile.getValue()) return true;
                if (y + 1 < SIZE && grid.tiles[x][y + 1] != null && grid.tiles[x][y + 1].getValue() == tile.getValue()) return true;
            }
        }
        return false;
    }

    private static Tile[][] copy(Tile[][] tiles) {
        Tile[][] copy = new Tile[SIZE][];
        // Only the column arrays are cloned; Tile objects are shared, and their fields are final.
        for (int x = 0; x < SIZE; x++) copy[x] = tiles[x].clone();
        return copy;
    }
}
