package app.di.bindings

import app.mainstate.AnonymousTokenStoreImpl
import pu.o_2

// Type Token: AnonymousTokenStoreImpl
// Type Token is used for injecting generic types at runtime
class AnonymousTokenStoreImplTypeToken : o_2<AnonymousTokenStoreImpl>() {}
