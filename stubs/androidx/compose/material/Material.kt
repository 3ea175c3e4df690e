package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

// Stand-ins for Compose Material (not served by Maven Central): content runs, nothing is drawn.
class Colors(val background: Color)

object MaterialTheme {
    val colors = Colors(background = Color.White)
}

@Composable
fun Surface(color: Color, content: @Composable () -> Unit) = content()

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    fontSize: TextUnit = TextUnit(14f),
    fontFamily: FontFamily? = null,
    textAlign: TextAlign? = null,
) {
}
