package androidx.compose.foundation.shape

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** Stand-in for Compose Foundation's RoundedCornerShape. */
data class RoundedCornerShape(val size: Dp) : Shape
