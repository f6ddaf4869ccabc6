/*
 * Registers marketing-tracking bindings and an eager singleton that starts the Adjust SDK when the
 * DI container is built. That block resolves Context, Application and TrackingRegistry from the
 * wider graph and appends an Adjust provider to the shared registry.
 */
package app.tracking.di

import analytics.TrackingRegistry
import android.app.Application
import android.content.Context
import app.basket.terms.BasketTermsFetcher
import app.basket.terms.BasketTermsRepository
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import app.config.FeatureFlags
import lifecycle.ActivityLifecycleTracker
import marketing.MarketingTracker
import marketing.MarketingTrackerConfig
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance
import org.kodein.di.provider
import auth.usecase.GetUserIdUseCase
import tracking.AdjustEventNameMapper
import tracking.AdjustTrackingProvider

/**
 * With allowSilentOverride false, rebinding a type already bound fails instead of quietly
 * replacing it.
 */
val marketingModule = DI.Module(
    name = "trackingMarketingModule",
    allowSilentOverride = false,
) {
    // provider builds a new MarketingTracker with a fresh config on every lookup; nothing is
    // cached.
    bind<BasketTermsRepository>() with provider {
        MarketingTracker(
            MarketingTrackerConfig()
        )
    }

    bind<BasketTermsFetcher>() with provider {
        BasketTermsFetcher(instance())
    }

    // Starts Adjust on startup and registers its tracking provider with the tracker.
    eagerSingleton<Unit> {
        val token = FeatureFlags.trackingConfig().adjustAppToken()
        // The environment is fixed to production here, independent of build type.
        val config = AdjustConfig(instance<Context>(), token, AdjustConfig.ENVIRONMENT_PRODUCTION)
        Adjust.onCreate(config)
        instance<Application>().registerActivityLifecycleCallbacks(ActivityLifecycleTracker())

        val provider = AdjustTrackingProvider(
            adjustAppToken = token,
            adjustClient = Adjust.getDefaultInstance(),
            getUserIdUseCase = GetUserIdUseCase(instance()),
            getPushTokenUseCase = instance(),
            tokenFactory = AdjustEventNameMapper(),
            context = instance(),
        )
        // This is the singleton registry bound in trackingModule, so its providers now include
        // Adjust.
        instance<TrackingRegistry>().add(provider)
    }
}
