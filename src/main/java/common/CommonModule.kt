package common

import org.kodein.di.DI

/** The common module that an alternative container imports; no file says what it binds, so it binds nothing. */
object CommonModule {
    private val module = DI.Module("commonModule") {}

    fun getModule(): DI.Module = module
}
