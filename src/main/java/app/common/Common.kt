package app.common

import androidx.compose.ui.text.font.FontFamily

/**
 * Ordinals follow declaration order: Left 0, Up 1, Right 2, Down 3.
 */
enum class Direction { Left, Up, Right, Down }

/** The clock digits' font. */
val displayFontFamily = FontFamily.Monospace
