package app.di.bindings

import app.mainstate.SelectionCacheImpl
import pu.o_2

// Type Token: SelectionCacheImpl
// Type Token is used for injecting generic types at runtime
class SelectionCacheImplTypeToken : o_2<SelectionCacheImpl>() {}
