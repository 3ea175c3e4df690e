/*
 * Holds a rotate-icon composable slot whose body is empty, so it emits no UI.
 */
package app.clock

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object GameBodyIcons {
    val rotateIcon: @Composable (Modifier) -> Unit = { }
}
