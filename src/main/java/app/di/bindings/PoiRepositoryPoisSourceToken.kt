package app.di.bindings

import app.booking.data2.PoisSource
import pu.o_2

// Type Token: PoisSource
// Type Token is used for injecting generic types at runtime
class PoiRepositoryPoisSourceToken : o_2<PoisSource>() {}
