package app.di.bindings

import app.mainstate.ResettableStateHolder
import pu.o_2

// Type Token: ResettableStateHolder
// Type Token is used for injecting generic types at runtime
class ResettableStateHolderTypeToken : o_2<ResettableStateHolder>() {}
