package androidx.compose.ui.platform

import androidx.compose.runtime.composingOwner
import androidx.lifecycle.LifecycleOwner

/** Stand-in for Compose UI's LocalLifecycleOwner (see androidx.compose.runtime): the composing owner. */
object LocalLifecycleOwner {
    val current: LifecycleOwner get() = composingOwner!!
}
