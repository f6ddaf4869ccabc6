package app.di.bindings

import app.mainstate2.ResetPersistedAppDataUseCase
import pu.o_2

// Type Token: ResetPersistedAppDataUseCase
// Type Token is used for injecting generic types at runtime
class ResetPersistedAppDataUseCaseTypeToken : o_2<ResetPersistedAppDataUseCase>() {}
