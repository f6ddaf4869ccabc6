package app.di.bindings

import app.mainstate2.RegisterAnonymousTokenUseCase
import pu.o_2

// Type Token: RegisterAnonymousTokenUseCase
// Type Token is used for injecting generic types at runtime
class RegisterAnonymousTokenUseCaseTypeToken : o_2<RegisterAnonymousTokenUseCase>() {}
