package androidx.compose.ui.geometry

/** Stand-in for Compose UI's Offset: a point in pixels. */
data class Offset(val x: Float, val y: Float)
