package androidx.compose.foundation.interaction

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.MutableSharedFlow

// Stand-ins for Compose Foundation's interactions: a source passes on what is emitted to it.
interface Interaction

class MutableInteractionSource {
    /**
     * This flow is unbuffered, so emit waits for slow collectors; Compose's source buffers
     * instead.
     */
    val interactions = MutableSharedFlow<Interaction>()

    suspend fun emit(interaction: Interaction) = interactions.emit(interaction)
}

interface PressInteraction : Interaction {
    class Press(val pressPosition: Offset) : PressInteraction
    class Release(val press: Press) : PressInteraction
}
