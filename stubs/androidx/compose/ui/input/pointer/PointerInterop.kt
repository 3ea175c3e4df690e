package androidx.compose.ui.input.pointer

import android.view.MotionEvent
import androidx.compose.ui.Modifier

/** Stand-in for Compose UI's pointerInteropFilter (see androidx.compose.ui.Modifier). */
fun Modifier.pointerInteropFilter(onTouchEvent: (MotionEvent) -> Boolean) = then("pointerInteropFilter", onTouchEvent)
