package app.di.bindings

import app.mainstate.PoiRepository
import pu.o_2

// Type Token: PoiRepository
// Type Token is used for injecting generic types at runtime
class ClearMainStateUseCasePoiRepositoryToken : o_2<PoiRepository>() {}
