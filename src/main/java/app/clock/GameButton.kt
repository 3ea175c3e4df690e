/*
 * Draws a round gradient button and calls onClick either on a plain click or, when held,
 * repeatedly from a ticker channel. In hold mode, raw touch events drive three pieces of
 * remembered state: the ticker channel, the currently shown press, and the interaction source that
 * feeds the ripple. A down event shows a press and starts the ticker. An up or cancel event clears
 * the press and cancels the ticker.
 */
package app.clock

import android.view.MotionEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import theme.ButtonBottomColor
import theme.ButtonTopColor

// When repeatWhenHeld is true, holding the button repeats onClick; otherwise it is a plain click.
@OptIn(ExperimentalComposeUiApi::class)
@Composable
public fun GameButton(
    modifier: Modifier = Modifier,
    size: Dp,
    onClick: () -> Unit = {},
    repeatWhenHeld: Boolean = false,
    content: @Composable (Modifier) -> Unit = {},
) {
    // A radius of half the size on a square of that size makes the button a circle.
    val shape = RoundedCornerShape(size / 2)

    // Remembered, so a release after a recomposition stops the ticker its press started.
    val ticker = remember { mutableStateOf<ReceiveChannel<Unit>?>(null) }

    // Coroutines launched here are cancelled when the button leaves the composition.
    val scope = rememberCoroutineScope()
    // Holds the press currently shown, so a later Release can name the same Press object.
    val pressInteraction = remember { mutableStateOf<PressInteraction.Press?>(null) }
    val interactionSource = remember { MutableInteractionSource() }

    // The shadow comes before clip so it is drawn outside the rounded edge. The clip comes before
    // background so the gradient is rounded. The gradient runs over the first 80 px, and anything
    // below that is the bottom color.
    val buttonModifier = modifier
        .shadow(5.dp, shape)
        .size(size)
        .clip(shape)
        .background(
            Brush.verticalGradient(
                listOf(ButtonTopColor, ButtonBottomColor),
                startY = 0f,
                endY = 80f
            )
        )
        .indication(interactionSource, rememberRipple())

    Box(
        modifier = if (repeatWhenHeld) {
            // Returning true from this filter consumes the event; returning false lets it pass on.
            buttonModifier.pointerInteropFilter { event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        scope.launch {
                            // Any press still shown is released first, so at most one press is
                            // active at a time.
                            pressInteraction.value?.let { oldPress ->
                                interactionSource.emit(PressInteraction.Release(oldPress))
                                pressInteraction.value = null
                            }

                            // The ripple starts at a fixed point 50 px in from the top left, not
                            // at the touch point.
                            val press = PressInteraction.Press(Offset(50f, 50f))
                            interactionSource.emit(press)
                            pressInteraction.value = press
                        }

                        // The first tick comes after 300 ms, then one every 60 ms. A hold of 500
                        // ms gives ticks at 300, 360, 420 and 480, which is four calls before
                        // release.
                        ticker.value = kotlinx.coroutines.channels.ticker(delayMillis = 60, initialDelayMillis = 300)

                        scope.launch {
                            // Repeat onClick while the button is held
                            ticker.value?.receiveAsFlow()?.collect {
                                onClick()
                            }
                        }
                    }

                    // Released or cancelled
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        scope.launch {
                            pressInteraction.value?.let { press ->
                                interactionSource.emit(PressInteraction.Release(press))
                                pressInteraction.value = null
                            }
                        }

                        // Cancelling the channel ends the collect above, which stops the repeats.
                        ticker.value?.cancel()

                        // Only a real release counts as one more click; a cancelled gesture does
                        // not.
                        if (event.action == MotionEvent.ACTION_UP) {
                            onClick()
                        }
                    }

                    else -> {
                        // Moves leave the ticker running; other unhandled actions stop it.
                        if (event.action != MotionEvent.ACTION_MOVE) {
                            ticker.value?.cancel()
                        }
                        return@pointerInteropFilter false
                    }
                }

                true
            }
        } else {
            // This branch handles input through clickable instead of the raw touch filter.
            buttonModifier.clickable { onClick() }
        }
    ) {
        // The caller receives a centering modifier and must apply it to its own content.
        content(Modifier.align(Alignment.Center))
    }
}
