package app.di.bindings

import app.mainstate2.GetPoisUseCase
import pu.o_2

// Type Token: GetPoisUseCase
// Type Token is used for injecting generic types at runtime
class GetPoisUseCaseTypeToken : o_2<GetPoisUseCase>() {}
