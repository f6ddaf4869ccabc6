/*
 * Registers Kodein bindings for the storage layer: one shared Moshi with Kotlin reflection
 * adapters, a JSON parser wrapping it, and three storage classes each built from a context,
 * preferences and parser. Every binding except Moshi is a provider, so each lookup builds a new
 * object. The context the storage classes request is not bound here and must come from the
 * container that includes this module.
 */
package app.storage.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import json.JsonParser
import app.storage2.AppStorage
import app.storage2.OfflineStorage
import app.storage2.SessionStorage
import app.storage2.StoragePreferences
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

val storageModule = DI.Module("storageModule") {

    bind<StoragePreferences>() with provider {
        StoragePreferences()
    }

    // Singleton so every JsonParser shares one Moshi; this tag must match the one JsonParser
    // requests below.
    bind<Moshi>(tag = "for_serialize_deserialize") with singleton {
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    }

    bind<JsonParser>() with provider {
        JsonParser(
            instance(tag = "for_serialize_deserialize")
        )
    }

    // Each storage object gets its own new preferences and parser, because both are provider
    // bindings; only the Moshi inside the parser is shared.
    bind<AppStorage>() with provider {
        AppStorage(
            context = instance(),
            storagePreferences = instance(),
            parser = instance()
        )
    }

    bind<SessionStorage>() with provider {
        SessionStorage(
            context = instance(),
            storagePreferences = instance(),
            parser = instance()
        )
    }

    bind<OfflineStorage>() with provider {
        OfflineStorage(
            context = instance(),
            storagePreferences = instance(),
            parser = instance()
        )
    }

}
