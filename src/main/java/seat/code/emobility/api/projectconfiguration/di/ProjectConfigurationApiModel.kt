/*
 * Registers the project-configuration Retrofit service, and the API wrapper built on it, in the
 * Kodein container.
 */
package seat.code.emobility.api.projectconfiguration.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import retrofit2.Retrofit
import seat.code.emobility.api.projectconfiguration.ProjectConfigurationApi
import seat.code.emobility.api.projectconfiguration.ProjectConfigurationRetrofitApi
import seat.code.emobility.api.projectconfiguration.ProjectConfigurationRetrofitService

val projectConfigurationsApiModule = DI.Module(name = "projectConfigurationsApiModule") {

    // This is a provider binding, so each lookup calls Retrofit.create again and gets a fresh
    // service proxy.
    bind<ProjectConfigurationRetrofitService>() with provider {
        instance<Retrofit>().create(ProjectConfigurationRetrofitService::class.java)
    }

    bind<ProjectConfigurationApi>() with provider {
        ProjectConfigurationRetrofitApi(instance())
    }
}
