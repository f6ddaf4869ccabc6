package app.di.bindings

import app.mainstate.PoiRepositoryImpl
import pu.o_2

// Type Token: PoiRepositoryImpl
// Type Token is used for injecting generic types at runtime
class PoiRepositoryImplTypeToken : o_2<PoiRepositoryImpl>() {}
