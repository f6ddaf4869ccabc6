package app.di.bindings

import app.mainstate.MainStateRepository
import pu.o_2

// Type Token: MainStateRepository
// Type Token is used for injecting generic types at runtime
class MainStateRepositoryTypeToken : o_2<MainStateRepository>() {}
