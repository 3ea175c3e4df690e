package androidx.compose.runtime

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * Stand-in for the Compose runtime (Compose for Android is not served by Maven Central). A
 * composition runs once, when setContent calls it; state changes don't recompose, as nothing is
 * drawn. Effects live as long as the owner's lifecycle: coroutines run in its lifecycleScope (the
 * main looper) and disposals run when it is destroyed.
 */

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.PROPERTY_GETTER)
annotation class Composable

/** The owner whose content setContent is composing. */
@PublishedApi
internal var composingOwner: LifecycleOwner? = null

interface State<T> {
    val value: T
}

interface MutableState<T> : State<T> {
    override var value: T
}

fun <T> mutableStateOf(value: T): MutableState<T> = object : MutableState<T> {
    override var value = value
}

/** The composition runs once, so the first value is the one kept. */
inline fun <T> remember(calculation: () -> T): T = calculation()

fun rememberCoroutineScope(): CoroutineScope = composingOwner!!.lifecycleScope

/**
 * The key is ignored here and in DisposableEffect, whereas Compose restarts an effect when its key
 * changes.
 */
fun LaunchedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit) {
    composingOwner!!.lifecycleScope.launch(block = block)
}

fun DisposableEffect(key1: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) {
    val result = DisposableEffectScope().effect()
    composingOwner!!.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) = result.dispose()
    })
}

class DisposableEffectScope {
    fun onDispose(onDisposeEffect: () -> Unit) = object : DisposableEffectResult {
        override fun dispose() = onDisposeEffect()
    }
}

interface DisposableEffectResult {
    fun dispose()
}
