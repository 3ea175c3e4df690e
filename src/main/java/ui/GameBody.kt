package ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.clock.Clickable
import app.clock.GameBodyIcons
import app.clock.GameBodyLabels
import app.clock.GameButton
import app.common.Direction
import game.GameViewModel
import game.HEIGHT
import game.WIDTH

/** The controls of the GameBody composed last. */
var controls: Clickable? = null
    /**
     * Only GameBody sets this, so it holds the handlers of the latest composition.
     */
    private set

fun createControls(
    onMove: (Direction) -> Unit,
    onRotate: () -> Unit,
    onRestart: () -> Unit,
    onPause: () -> Unit,
    onMute: () -> Unit,
) = Clickable(onMove, onRotate, onRestart, onPause, onMute)

/** The screen above its buttons: a direction pad (held Left, Right and Down repeat), Rotate, and three small ones. */
@Composable
fun GameBody(clickable: Clickable, screen: @Composable () -> Unit) {
    // This is reassigned on every recomposition, not only the first.
    controls = clickable
    Box {
        screen()
        // The three small buttons: Sound mutes, Pause pauses, Reset restarts.
        for ((name, onClick) in listOf("Sound" to clickable.onMute, "Pause" to clickable.onPause, "Reset" to clickable.onRestart)) {
            GameButton(size = 30.dp, onClick = onClick)
            GameBodyLabels.settingCaption(Modifier, name)
        }
        for ((name, direction) in listOf("Up" to Direction.Up, "Left" to Direction.Left, "Right" to Direction.Right, "Down" to Direction.Down)) {
            // Up fires once per press. Left, Right and Down repeat while held.
            GameButton(size = 60.dp, onClick = { clickable.onMove(direction) }, repeatWhenHeld = direction != Direction.Up) {
                GameBodyLabels.directionLabel(name, it)
            }
        }
        GameButton(size = 90.dp, onClick = clickable.onRotate, content = GameBodyIcons.rotateIcon)
    }
}

/** The board, a text row per line with the falling piece over the settled cells, and the score. */
@Composable
fun GameScreen() {
    val state = viewModel<GameViewModel>().viewState.value
    Box {
        for (y in 0 until HEIGHT) {
            // Bit x of row y is the settled cell at column x, and a piece cell shows over an empty
            // one. A row of 0b101 starts "■□■".
            Text((0 until WIDTH).joinToString("") { x -> if (state.board[y] shr x and 1 == 1 || x to y in state.piece) "■" else "□" })
        }
        Text("Score ${state.score}  Lines ${state.lines}  Level ${state.level}")
    }
}
