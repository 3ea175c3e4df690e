package app.input

/**
 * Implementations hand out their current SourceType through getValue.
 */
interface SourceTypeHolder {
    fun getValue(): SourceType
}
