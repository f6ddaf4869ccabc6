package app.di.bindings

import app.mainstate2.ObserveAnonymousTokenUseCase
import pu.o_2

// Type Token: ObserveAnonymousTokenUseCase
// Type Token is used for injecting generic types at runtime
class ObserveAnonymousTokenUseCaseTypeToken : o_2<ObserveAnonymousTokenUseCase>() {}
