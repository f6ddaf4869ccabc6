package di3

import common.commonModule
import app.di6.CoreModule
import org.kodein.di.DI
import shared.sharedDi

/**
 * With silent overrides off, any binding defined twice without an explicit override fails.
 */
val appDi = DI(allowSilentOverride = false) {
    extend(sharedDi)
    importOnce(CoreModule.getModule())
    importOnce(commonModule)
    importOnce(appModule)
}
