/*
 * Wraps an Int input-source code; toString names the two known codes and returns "Error" for any
 * other Int.
 */
package app.input

@JvmInline
value class SourceType(val value: Int) {
    companion object {
        val Touch: SourceType = SourceType(1)
        val Keyboard: SourceType = SourceType(2)
    }

    override fun toString(): String = when (value) {
        Touch.value -> "Touch"
        Keyboard.value -> "Keyboard"
        else -> "Error"
    }
}
