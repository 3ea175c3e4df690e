/*
 * Supplies a composable that draws a colon between clock digits in the caller's color, at 16 sp in
 * the shared display font, aligned to the start.
 */
package app.clock

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.common.displayFontFamily

/**
 * The Modifier passed is the empty one, so the parent layout alone decides where the colon sits
 * and how much space it takes.
 */
internal object ClockSeparator {
    // Separator between the clock digits, drawn in the given color
    val colon: @Composable (Color) -> Unit = { color ->
        Text(
            ":",
            Modifier,
            color = color,
            fontSize = 16.sp,
            fontFamily = displayFontFamily,
            textAlign = TextAlign.Start
        )
    }
}
