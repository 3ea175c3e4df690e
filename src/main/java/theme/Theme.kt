package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Light and dark ends of a button's gradient.
 */
val ButtonTopColor = Color(0xFFF5F5F5)
val ButtonBottomColor = Color(0xFFBDBDBD)

/**
 * No theme is applied here: content is composed as given.
 */
@Composable
fun TetrisTheme(content: @Composable () -> Unit) = content()
