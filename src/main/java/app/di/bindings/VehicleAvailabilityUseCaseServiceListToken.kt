package app.di.bindings

import auth.usecase.ServiceListUseCase
import pu.o_2

// Type Token: ServiceListUseCase
// Type Token is used for injecting generic types at runtime
class VehicleAvailabilityUseCaseServiceListToken : o_2<ServiceListUseCase>() {}
