package androidx.compose.foundation.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// Stand-ins for Compose Foundation's Box (runs its content; draws nothing) and size modifier.
object BoxScope {
    fun Modifier.align(alignment: Alignment) = then("align", alignment)
}

@Composable
fun Box(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    BoxScope.content()
}

fun Modifier.size(size: Dp) = then("size", size)
