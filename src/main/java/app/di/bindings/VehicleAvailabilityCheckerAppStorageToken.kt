package app.di.bindings

import app.storage2.AppStorage
import pu.o_2

// Type Token: AppStorage
// Type Token is used for injecting generic types at runtime
class VehicleAvailabilityCheckerAppStorageToken : o_2<AppStorage>()
