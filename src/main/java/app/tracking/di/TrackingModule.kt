/*
 * Binds the Amplitude client and the shared TrackingRegistry as singletons, seeding the registry
 * with an Amplitude provider. Tracker resolves to that same registry, so events sent through
 * Tracker reach every provider it holds, including ones added later by other modules.
 */
package app.tracking.di

import analytics.TrackingRegistry
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.tracking.AmplitudeTrackingProvider
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import app.config.FeatureFlags
import auth.usecase.GetUserIdUseCase
import auth.usecase.SessionTokenUseCase
import i6.g_2
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import tracking.Tracker

@SuppressLint("MissingPermission")
val trackingModule = DI.Module(
    name = "trackingModule",
    allowSilentOverride = false,
) {
    // Created once on first lookup with the FeatureFlags API key; foreground tracking needs
    // Application bound in the graph.
    bind<AmplitudeClient>() with singleton {
        Amplitude.getInstance()
            .initialize(instance<Context>(), FeatureFlags.trackingConfig().amplitudeApiKey())
            .enableForegroundTracking(instance<Application>())
    }

    bind<TrackingRegistry>() with singleton {
        val amplitudeProvider = AmplitudeTrackingProvider(
            isMultiProject = FeatureFlags.projectConfig().multiProject(),
            amplitudeApiKey = FeatureFlags.trackingConfig().amplitudeApiKey(),
            amplitudeClient = g_2(instance()),
            appPreferences = instance(),
            getUserIdUseCase = GetUserIdUseCase(instance()),
            getUserEmailHashUseCase = SessionTokenUseCase(instance()),
        )

        // The list is mutable so providers can be appended after construction, as the marketing
        // module's eager singleton does.
        TrackingRegistry(mutableListOf(amplitudeProvider))
    }
    // No separate object: Tracker and TrackingRegistry lookups return the same instance.
    bind<Tracker>() with singleton { instance<TrackingRegistry>() }
}
