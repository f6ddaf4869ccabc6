package app.di.bindings

import app.mainstate.DriverMainStateHolderImpl
import pu.o_2

// Type Token: DriverMainStateHolderImpl
// Type Token is used for injecting generic types at runtime
class DriverMainStateHolderImplTypeToken : o_2<DriverMainStateHolderImpl>() {}
