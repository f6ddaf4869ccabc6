package app.session.di

import app.session.UserServicesRepository
import app.session.UserServicesRepositoryImpl
import datasource.AuthServicesApiDataSource
import datasource.AuthServicesDataSource
import datasource.ServiceApiDataSource
import datasource.ServiceDataSource
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/** The user's services: the list that the backend gives and the one selected, kept in the session's storage. */
val userServicesModule = DI.Module("userServicesModule") {
    bind<AuthServicesDataSource>() with provider { AuthServicesApiDataSource(instance()) }
    bind<ServiceDataSource>() with provider { ServiceApiDataSource(instance()) }
    // One repository, so every screen sees the same selected service.
    bind<UserServicesRepository>() with singleton { UserServicesRepositoryImpl(instance(), instance(), instance()) }
}
