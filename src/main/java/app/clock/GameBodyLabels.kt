/*
 * Supplies text composables for the game body: centred near-black direction labels at 12 sp and
 * white setting captions at 18 sp, both at 90% opacity, plus several slots with empty bodies.
 */
package app.clock

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

internal object GameBodyLabels {
    /**
     * The caller's modifier sets size and placement; color, font size and centring are fixed here.
     */
    val directionLabel: @Composable (String, Modifier) -> Unit = { text, modifier ->
        Text(
            text,
            modifier,
            color = Color.Black.copy(alpha = 0.9f),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Its body is empty, so calling it draws nothing whatever Modifier is passed.
     */
    val buttonLambda: @Composable (Modifier) -> Unit = { }

    val rowLambda: @Composable (Modifier) -> Unit = { }

    val labelLambda: @Composable (Modifier) -> Unit = { }

    /**
     * Parameter order is (Modifier, String), the reverse of directionLabel.
     */
    val settingCaption: @Composable (Modifier, String) -> Unit = { modifier, text ->
        Text(
            text,
            modifier,
            color = Color.White.copy(alpha = 0.9f),
            fontSize = 18.sp
        )
    }

    val boxLambda: @Composable () -> Unit = { }
}
