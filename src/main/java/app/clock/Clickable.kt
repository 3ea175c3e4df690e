/*
 * Bundles the five game input callbacks: move in a Direction, rotate, restart, pause and mute.
 */
package app.clock

import app.common.Direction

data class Clickable(
    val onMove: (Direction) -> Unit,
    val onRotate: () -> Unit,
    val onRestart: () -> Unit,
    val onPause: () -> Unit,
    val onMute: () -> Unit
)
