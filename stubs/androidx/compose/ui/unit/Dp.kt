package androidx.compose.ui.unit

// Stand-ins for Compose UI's units: density-independent pixels and text sizes.
@JvmInline
value class Dp(val value: Float) {
    operator fun div(other: Int) = Dp(value / other)
}

val Int.dp get() = Dp(toFloat())

@JvmInline
value class TextUnit(val value: Float)

val Int.sp get() = TextUnit(toFloat())
