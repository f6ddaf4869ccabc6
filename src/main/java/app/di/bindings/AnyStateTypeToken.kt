package app.di.bindings

import os.s_2
import pu.o_2

// Type Token: s_2<Any>
// Type Token is used for injecting generic types at runtime
class AnyStateTypeToken : o_2<s_2<Any>>() {}
