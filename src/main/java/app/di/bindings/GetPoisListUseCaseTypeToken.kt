package app.di.bindings

import app.mainstate2.GetPoisListUseCase
import pu.o_2

// Type Token: GetPoisListUseCase
// Type Token is used for injecting generic types at runtime
class GetPoisListUseCaseTypeToken : o_2<GetPoisListUseCase>() {}
