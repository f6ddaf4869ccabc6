package app.di.bindings

import app.mobility.booking.DataState
import os.g0_2
import pu.o_2

// Type Token: g0_2<out DataState>
// Type Token is used for injecting generic types at runtime
class DataStateSourceTypeToken : o_2<g0_2<out DataState>>() {}
