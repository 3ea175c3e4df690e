package androidx.lifecycle.viewmodel.compose

import androidx.compose.runtime.composingOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Stand-in for lifecycle-viewmodel-compose's viewModel() (not served by Maven Central): the
 * composing owner's view model of that class, from the real ViewModelProvider.
 */
inline fun <reified T : ViewModel> viewModel(): T =
    ViewModelProvider.create(composingOwner as ViewModelStoreOwner)[T::class]
