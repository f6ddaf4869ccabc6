package app.di.bindings

import app.viewmodels.ViewModelFactory
import pu.o_2

// Type Token: ViewModelFactory
// Type Token is used for injecting generic types at runtime
class ViewModelFactoryTypeToken : o_2<ViewModelFactory>() {}
