package app.di.bindings

import app.storage2.OfflineStorage
import pu.o_2

// Type Token: OfflineStorage
// Type Token is used for injecting generic types at runtime
class MainStateRepositoryOfflineStorageToken : o_2<OfflineStorage>() {}
