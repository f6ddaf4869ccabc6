package app.di.bindings

import androidx.lifecycle.m0_2
import pu.o_2

// Type Token: m0_2.b_2
// Type Token is used for injecting generic types at runtime
class ViewModelProviderFactoryTypeToken : o_2<m0_2.b_2>() {}
