package app.di6

import org.kodein.di.DI

/** The core module ([module]) under the names that the alternative containers import. */
object CoreModule {
    @get:JvmName("module")
    val module: DI.Module get() = app.di6.module

    fun getModule(): DI.Module = module
}

val coreModule: DI.Module get() = module
