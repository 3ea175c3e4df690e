package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

// Stand-ins for Compose UI's draw modifiers (see androidx.compose.ui.Modifier).
fun Modifier.shadow(elevation: Dp, shape: Shape) = then("shadow", elevation, shape)

fun Modifier.clip(shape: Shape) = then("clip", shape)
