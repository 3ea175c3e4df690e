package androidx.compose.ui.text.font

/** Stand-in for Compose UI's FontFamily. */
class FontFamily private constructor(val name: String) {
    companion object {
        val Monospace = FontFamily("monospace")
    }
}
