package androidx.compose.ui.graphics

/** Stand-in for Compose UI's Color: ARGB bits. */
class Color(val argb: Long) {
    fun copy(alpha: Float) = Color(argb and 0xFFFFFF or ((alpha * 255 + 0.5f).toLong() shl 24))

    companion object {
        val Black = Color(0xFF000000)
        val White = Color(0xFFFFFFFF)
    }
}

/** Stand-in for Compose UI's Brush: a vertical gradient's colours and span. */
class Brush(val colors: List<Color>, val startY: Float, val endY: Float) {
    companion object {
        fun verticalGradient(colors: List<Color>, startY: Float, endY: Float) = Brush(colors, startY, endY)
    }
}

/** Stand-in for Compose UI's Shape. */
interface Shape
