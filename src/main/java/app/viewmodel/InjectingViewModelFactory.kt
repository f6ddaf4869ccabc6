package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mu.n_2
import pu.d_2
import pu.o_2
import pu.r_2

class InjectingViewModelFactory(
    private val injector: n_2,
) : ViewModelProvider.Factory {

    // Looks up a ViewModel bound under the class's simple name and falls back to reflection.
    override fun <T> create(modelClass: Class<T>): T where T : ViewModel {
        // The binding name must equal the class's simple name; if the lookup yields null, the
        // public no-argument constructor is used.
        return (injector.f().b(
            d_2<ViewModel>(r_2.d(ViewModelTypeToken().superType), ViewModel::class.java),
            modelClass.simpleName,
        ) ?: modelClass.newInstance()) as T
    }

    class ViewModelTypeToken : o_2<ViewModel>()
}
