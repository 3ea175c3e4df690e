package androidx.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush

// Stand-ins for Compose Foundation's modifiers (see androidx.compose.ui.Modifier).
interface Indication

fun Modifier.background(brush: Brush) = then("background", brush)

/**
 * This stub only records the click handler; a tap never calls onClick here.
 */
fun Modifier.clickable(onClick: () -> Unit) = then("clickable", onClick)

fun Modifier.indication(interactionSource: MutableInteractionSource, indication: Indication) =
    then("indication", interactionSource, indication)
