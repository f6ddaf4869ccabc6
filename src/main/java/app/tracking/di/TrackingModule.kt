package app.tracking.di

import analytics.Tracker
import analytics.TrackingRegistry
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.tracking.AmplitudeTrackingProvider
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import app.config.FeatureFlags
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

@SuppressLint("MissingPermission")
val trackingModule = DI.Module(
    name = "trackingModule",
    allowSilentOverride = false,
) {
    // A singleton, so initialize and enableForegroundTracking run once, on the first lookup.
    bind<AmplitudeClient>() with singleton {
        Amplitude.getInstance()
            .initialize(instance<Context>(), FeatureFlags.trackingConfig().amplitudeApiKey())
            .enableForegroundTracking(instance<Application>())
    }

    bind<Tracker>() with singleton {
        val amplitudeProvider = AmplitudeTrackingProvider(
            multiProject = FeatureFlags.projectConfig().multiProject(),
            amplitudeApiKey = FeatureFlags.trackingConfig().amplitudeApiKey(),
            amplitudeTrackerStorage = instance(),
            appStorage = instance(),
            consentManager = instance(),
            consentPolicy = instance()
        )

        // Amplitude is the only provider at creation. The list stays mutable so marketingModule
        // can add the Adjust provider later.
        TrackingRegistry(mutableListOf(amplitudeProvider))
    }
}
