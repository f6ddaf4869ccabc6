package app.di.bindings

import app.booking.data2.VehicleAvailabilityChecker
import pu.o_2

// Type Token: VehicleAvailabilityChecker
// Type Token is used for injecting generic types at runtime
class VehicleAvailabilityCheckerTypeToken : o_2<VehicleAvailabilityChecker>() {}
