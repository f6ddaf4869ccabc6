/*
 * Pairs a ViewModel class with the lambda that builds it from CreationExtras.
 */
package app.ui.ids

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class Initializer<T : ViewModel>(
    val viewModelClass: Class<T>,
    val initializer: CreationExtras.() -> T,
)
