package kv

import app.storage.di.storageModule
import org.kodein.di.DI

/** The app's key-value storage module under the name that an alternative container imports. */
object KvDiModule {
    val module: DI.Module get() = storageModule
}
