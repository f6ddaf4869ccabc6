package app.storage.di

import app.json.JsonParser
import app.sharing.SharingOsConfig
import app.sharing.SharingOsInterceptor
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

    // A provider creates a new instance on every injection, so the storages below never share one
    // StoragePreferences or JsonParser.
    bind<StoragePreferences>() with provider {
        StoragePreferences()
    }

    // Singleton so every JsonParser shares one config; this tag must match the one JsonParser
    // requests below.
    bind<SharingOsConfig>(tag = "for_serialize_deserialize") with singleton {
        SharingOsConfig.Builder()
            .interceptor(SharingOsInterceptor())
            .build()
    }

    bind<JsonParser>() with provider {
        JsonParser(
            instance(tag = "for_serialize_deserialize")
        )
    }

    bind<AppStorage>() with provider {
        AppStorage(
            context = instance(),
            storagePreferences = instance(),
            jsonParser = instance()
        )
    }

    bind<SessionStorage>() with provider {
        SessionStorage(
            context = instance(),
            storagePreferences = instance(),
            jsonParser = instance()
        )
    }

    bind<OfflineStorage>() with provider {
        OfflineStorage(
            context = instance(),
            storagePreferences = instance(),
            jsonParser = instance()
        )
    }

}
