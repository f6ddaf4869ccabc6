package app.di.bindings

import app.mainstate.PersistedDataResetImpl
import pu.o_2

// Type Token: PersistedDataResetImpl
// Type Token is used for injecting generic types at runtime
internal class PersistedDataResetImplTypeToken : o_2<PersistedDataResetImpl>() {}
