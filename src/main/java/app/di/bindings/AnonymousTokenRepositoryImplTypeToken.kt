package app.di.bindings

import app.booking.data2.AnonymousTokenRepositoryImpl
import pu.o_2

// Type Token: AnonymousTokenRepositoryImpl
// Type Token is used for injecting generic types at runtime
class AnonymousTokenRepositoryImplTypeToken : o_2<AnonymousTokenRepositoryImpl>() {}
