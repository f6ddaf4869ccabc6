/*
 * Creates ViewModels by running the lambda of every Initializer whose class equals the requested
 * class exactly, with the given extras, and keeping the last result. A registration for a subclass
 * or superclass never matches. If nothing matches, IllegalArgumentException is thrown with the
 * class name.
 */
package app.ui.ids

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider

class InitializerFactory(
    private vararg val initializers: Initializer<*>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var modelInitializer: T? = null

        // The last initializer registered for the class wins
        for (f in initializers) {
            if (f.viewModelClass == modelClass) {
                modelInitializer = f.initializer(extras) as? T
            }
        }
        return modelInitializer
                ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
