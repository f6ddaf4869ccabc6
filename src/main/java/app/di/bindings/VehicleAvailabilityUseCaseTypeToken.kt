package app.di.bindings

import app.mainstate2.VehicleAvailabilityUseCase
import pu.o_2

// Type Token: VehicleAvailabilityUseCase
// Type Token is used for injecting generic types at runtime
class VehicleAvailabilityUseCaseTypeToken : o_2<VehicleAvailabilityUseCase>() {}
