package game

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.common.Direction
import com.melvalia.icon.R
import kotlin.random.Random

const val WIDTH = 10
const val HEIGHT = 20
/**
 * The low WIDTH bits all set (1023): a row with every cell filled.
 */
private const val FULL = (1 shl WIDTH) - 1

/** The tetrominoes as (x, y) cells, y downwards: O, I, T, L, J, S, Z. */
private val SHAPES = listOf(
    listOf(0 to 0, 1 to 0, 0 to 1, 1 to 1),
    listOf(0 to 0, 1 to 0, 2 to 0, 3 to 0),
    listOf(0 to 0, 1 to 0, 2 to 0, 1 to 1),
    listOf(0 to 0, 1 to 0, 2 to 0, 0 to 1),
    listOf(0 to 0, 1 to 0, 2 to 0, 2 to 1),
    listOf(1 to 0, 2 to 0, 0 to 1, 1 to 1),
    listOf(0 to 0, 1 to 0, 1 to 1, 2 to 1),
)

/** Points for clearing 0 to 4 rows at once. */
private val SCORES = listOf(0, 100, 300, 500, 800)

/** board: one bit mask per row, top first (bit x set = cell x filled); piece: the falling cells. */
data class ViewState(
    val board: List<Int> = List(HEIGHT) { 0 },
    val piece: List<Pair<Int, Int>>,
    val score: Int = 0,
    val lines: Int = 0,
    val isRunning: Boolean = false,
    val isMute: Boolean = false,
    val gameOver: Boolean = false,
) {
    /** One level per ten cleared rows, up to level 12 (the fastest tick, 45 ms). */
    val level get() = minOf(12, 1 + lines / 10)
}

class GameViewModel : ViewModel() {
    /** Chooses each new piece. */
    var random: Random = Random.Default
    /**
     * random is declared above state because newPiece() reads it while state is being built.
     */
    private val state = mutableStateOf(ViewState(piece = newPiece()))
    val viewState: State<ViewState> get() = state
    private var listener: GameOverListener? = null

    fun setGameOverListener(listener: GameOverListener) {
        this.listener = listener
    }

    fun dispatch(action: Action) {
        val s = state.value
        state.value = when {
            action == Action.Reset -> ViewState(piece = newPiece(), isRunning = true, isMute = s.isMute)
            action == Action.Mute -> s.copy(isMute = !s.isMute)
            action == Action.Pause -> s.copy(isRunning = false)
            // Resume cannot restart a game that is over.
            action == Action.Resume -> s.copy(isRunning = !s.gameOver)
            // While paused or over, only Reset, Mute, Pause and Resume change anything; all other
            // actions leave the state as it is.
            !s.isRunning -> s
            // A tick that cannot move the piece down locks it where it is.
            action == Action.GameTick -> moved(s, 0, 1) ?: lock(s)
            // The sequence ends at the first move down that no longer fits, so last() is the
            // lowest position the piece reaches.
            action == Action.Drop -> lock(generateSequence(s) { moved(it, 0, 1) }.last())
            // The sound plays only when the turn fits.
            action == Action.Rotate -> turned(s)?.also { sound(s, R.raw.rotate) } ?: s
            action is Action.Move -> when (action.direction) {
                Direction.Left -> moved(s, -1, 0)
                Direction.Right -> moved(s, 1, 0)
                Direction.Down -> moved(s, 0, 1)
                Direction.Up -> null
            }?.also { sound(s, R.raw.move) } ?: s
            else -> s
        }
        // Comparing old and new state fires the sound and the listener once, on the step that ends
        // the game.
        if (state.value.gameOver && !s.gameOver) {
            sound(s, R.raw.gameover)
            listener?.onGameOver()
        }
    }

    private fun newPiece() = SHAPES[random.nextInt(SHAPES.size)].map { (x, y) -> x + 4 to y }

    private fun fits(board: List<Int>, cells: List<Pair<Int, Int>>) =
        cells.all { (x, y) -> x in 0 until WIDTH && y in 0 until HEIGHT && (board[y] shr x and 1) == 0 }

    private fun placed(s: ViewState, cells: List<Pair<Int, Int>>) = if (fits(s.board, cells)) s.copy(piece = cells) else null

    private fun moved(s: ViewState, dx: Int, dy: Int) = placed(s, s.piece.map { (x, y) -> x + dx to y + dy })

    /** A quarter turn clockwise, keeping the piece's top left corner. */
    private fun turned(s: ViewState): ViewState? {
        val left = s.piece.minOf { it.first }
        val top = s.piece.minOf { it.second }
        val bottom = s.piece.maxOf { it.second }
        return placed(s, s.piece.map { (x, y) -> left + bottom - y to top + x - left })
    }

    /** Settles the piece, clears full rows and brings the next piece; over when it can't enter. */
    private fun lock(s: ViewState): ViewState {
        val board = s.board.toMutableList()
        for ((x, y) in s.piece) board[y] = board[y] or (1 shl x)
        // Full rows are dropped and empty rows are added on top. A piece spans at most four rows,
        // which keeps the SCORES index within 0 to 4.
        val kept = board.filter { it != FULL }
        val cleared = HEIGHT - kept.size
        if (cleared > 0) sound(s, R.raw.clear)
        val next = s.copy(
            board = List(cleared) { 0 } + kept, piece = newPiece(),
            score = s.score + SCORES[cleared], lines = s.lines + cleared,
        )
        // The game is over when the new piece overlaps the board where it enters.
        return if (fits(next.board, next.piece)) next else next.copy(isRunning = false, gameOver = true)
    }

    private fun sound(s: ViewState, res: Int) {
        if (!s.isMute) SoundPlayer.play(res)
    }
}
