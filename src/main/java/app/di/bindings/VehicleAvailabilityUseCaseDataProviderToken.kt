package app.di.bindings

import app.mainstate.VehicleDataProvider
import pu.o_2

// Type Token: VehicleDataProvider
// Type Token is used for injecting generic types at runtime
class VehicleAvailabilityUseCaseDataProviderToken : o_2<VehicleDataProvider>() {}
