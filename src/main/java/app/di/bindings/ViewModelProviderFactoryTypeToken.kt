package app.di.bindings

import androidx.lifecycle.ViewModelProvider
import pu.o_2

// Type Token: ViewModelProvider.Factory
// Type Token is used for injecting generic types at runtime
class ViewModelProviderFactoryTypeToken : o_2<ViewModelProvider.Factory>() {}
