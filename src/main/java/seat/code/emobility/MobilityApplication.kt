package seat.code.emobility

import app.config.FeatureFlags
import app.permission.PERMISSIONS_APPLICATION_CONTEXT
import seat.code.emobility.core.application.CoreApplication

/** The app's application: the core start-up, with this flavour's feature flags. */
class MobilityApplication : CoreApplication() {
    override fun initFeatureFlags() {
        FeatureFlags.instance = FeatureFlags(appId = packageName)
    }

    override fun initSdks() = Unit

    override fun initAppModules() {
        PERMISSIONS_APPLICATION_CONTEXT = this
    }
}
