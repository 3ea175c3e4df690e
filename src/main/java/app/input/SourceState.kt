/*
 * Keeps the current input SourceType in a Compose MutableState, so composables that read getValue
 * recompose after setValue replaces it.
 */
package app.input

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class SourceState(
    initialValue: SourceType,
    val onChange: (SourceType) -> Boolean
) : SourceTypeHolder {

    private val value: MutableState<SourceType> = mutableStateOf(initialValue)

    override fun getValue(): SourceType {
        return value.value
    }

    fun setValue(value: SourceType) {
        this.value.value = value
    }
}
