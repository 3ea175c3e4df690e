package androidx.compose.ui.text.style

/** Stand-in for Compose UI's TextAlign. a() and b() are the obfuscated Center and Start. */
enum class TextAlign {
    Center, Start;

    companion object {
        fun a() = Center
        fun b() = Start
    }
}
