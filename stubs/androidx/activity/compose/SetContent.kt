package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.composingOwner

/**
 * Stand-in for activity-compose's setContent (not served by Maven Central): runs the content once
 * with this activity as its owner. Nothing is drawn: the window keeps its empty content.
 */
fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    composingOwner = this
    try {
        content()
    } finally {
        composingOwner = null
    }
}
