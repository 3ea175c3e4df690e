package game

import app.common.Direction

/**
 * The inputs GameViewModel.dispatch reacts to. Only Move carries data.
 */
sealed interface Action {
    object GameTick : Action
    object Resume : Action
    object Pause : Action
    object Drop : Action
    object Rotate : Action
    object Reset : Action
    object Mute : Action
    class Move(val direction: Direction) : Action
}

fun interface GameOverListener {
    fun onGameOver()
}
