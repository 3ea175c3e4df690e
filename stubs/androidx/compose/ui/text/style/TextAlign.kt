package androidx.compose.ui.text.style

/** Stand-in for Compose UI's TextAlign, with the two values used here. */
enum class TextAlign {
    Center, Start
}
