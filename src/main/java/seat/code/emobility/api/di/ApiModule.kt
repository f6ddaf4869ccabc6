/*
 * Assembles one named Kodein module that brings in the shared API infrastructure module and one
 * module per feature area, so a container only has to import apiModule to get all of their
 * bindings. Kodein resolves bindings when they are retrieved, so the order of the imports below
 * does not decide which dependency is found.
 */
package seat.code.emobility.api.di

import org.kodein.di.DI

import seat.code.emobility.api.anonymoustokens.di.anonymousTokensApiModule
import seat.code.emobility.api.auth.di.authApiModule
import seat.code.emobility.api.cards.di.cardsApiModule
import seat.code.emobility.api.credits.di.creditsApiModule
import seat.code.emobility.api.mobilityoptions.di.mobilityOptionsApiModule
import seat.code.emobility.api.pois.di.poisApiModule
import seat.code.emobility.api.bo.menuconfigurations.di.boMenuConfigurationsApiModule
import seat.code.emobility.api.bo.vehicle.di.boFleetVehicleApiModule
import seat.code.emobility.api.bo.auth.di.boAuthApiModule
import seat.code.emobility.api.bo.areas.di.boMapAreasApiModule
import seat.code.emobility.api.bo.vehicle.di.boVehicleCommandsApiModule
import seat.code.emobility.api.booking.di.bookingApiModule
import seat.code.emobility.api.projectconfiguration.di.projectConfigurationsApiModule
import seat.code.emobility.api.service.di.serviceApiModule
import seat.code.emobility.api.servicehours.di.serviceHoursApiModule
import seat.code.emobility.api.vehicle.motorcycle.di.motorcyclesApiModule

/**
 * Built once, when this file's top-level properties are first used. Kodein rejects a second
 * binding for the same type and tag unless overriding is allowed, so no two of these modules may
 * bind the same type, and importing apiModule twice into one container fails.
 */
val apiModule = DI.Module(name = "apiModule") {
    import(apiInfrastructureModule)
    import(bookingApiModule)
    import(authApiModule)
    import(projectConfigurationsApiModule)
    import(serviceApiModule)
    import(anonymousTokensApiModule)
    import(creditsApiModule)
    import(cardsApiModule)
    import(mobilityOptionsApiModule)
    import(poisApiModule)
    import(serviceHoursApiModule)
    import(boMenuConfigurationsApiModule)
    import(boFleetVehicleApiModule)
    import(boAuthApiModule)
    import(boMapAreasApiModule)
    import(boVehicleCommandsApiModule)
    import(motorcyclesApiModule)
}
