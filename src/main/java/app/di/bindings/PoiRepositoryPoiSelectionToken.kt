package app.di.bindings

import app.booking.data2.PoiSelection
import pu.o_2

// Type Token: PoiSelection
// Type Token is used for injecting generic types at runtime
class PoiRepositoryPoiSelectionToken : o_2<PoiSelection>() {}
