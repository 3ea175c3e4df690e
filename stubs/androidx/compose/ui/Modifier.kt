package androidx.compose.ui

/*
 * Stand-ins for Compose UI (not served by Maven Central). Nothing is drawn: a Modifier only keeps
 * the elements set on a composable, in order.
 */

open class Modifier(val elements: List<List<Any?>> = emptyList()) {
    fun then(vararg element: Any?) = Modifier(elements + listOf(element.toList()))

    companion object : Modifier()
}

enum class Alignment { Center }

@RequiresOptIn
annotation class ExperimentalComposeUiApi
