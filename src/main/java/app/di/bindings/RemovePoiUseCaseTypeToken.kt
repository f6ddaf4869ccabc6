package app.di.bindings

import app.mainstate2.RemovePoiUseCase
import pu.o_2

// Type Token: RemovePoiUseCase
// Type Token is used for injecting generic types at runtime
class RemovePoiUseCaseTypeToken : o_2<RemovePoiUseCase>() {}
