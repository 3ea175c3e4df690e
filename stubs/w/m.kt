package w

import androidx.compose.ui.Modifier

/** Stand-in for an obfuscated Compose UI modifier (the clock separator's): adds nothing. */
fun Modifier.m() = this
