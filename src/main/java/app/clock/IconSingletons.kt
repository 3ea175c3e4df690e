package app.clock

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletons {
    /**
     * Renders nothing; the Modifier argument is ignored.
     */
    val iconLambda: @Composable (Modifier) -> Unit = { }
}
