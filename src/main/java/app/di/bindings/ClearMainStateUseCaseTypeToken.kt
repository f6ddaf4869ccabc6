package app.di.bindings

import app.mainstate2.ClearMainStateUseCase
import pu.o_2

// Type Token: ClearMainStateUseCase
// Type Token is used for injecting generic types at runtime
class ClearMainStateUseCaseTypeToken : o_2<ClearMainStateUseCase>() {}
