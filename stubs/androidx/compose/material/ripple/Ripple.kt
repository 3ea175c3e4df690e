package androidx.compose.material.ripple

import androidx.compose.foundation.Indication

/** Stand-in for Compose Material's ripple: an indication that draws nothing here. */
fun rememberRipple(): Indication = object : Indication {}
