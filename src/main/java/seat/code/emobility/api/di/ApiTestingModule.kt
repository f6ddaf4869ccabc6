/*
 * Provides a builder block, rather than a DI.Module, that wires the testing API infrastructure
 * together with a wider set of feature modules than apiModule. The block is applied by passing it
 * to a Kodein DI builder or by calling it inside one. Its imports run again each time it is
 * applied, so every container built from it gets its own registrations. It imports
 * apiTestingInfrastructureModule instead of apiInfrastructureModule, and it includes neither
 * boMapAreasApiModule nor motorcyclesApiModule.
 */
package seat.code.emobility.api.di

import org.kodein.di.DI

import seat.code.emobility.api.anonymoustokens.di.anonymousTokensApiModule
import seat.code.emobility.api.auth.di.authApiModule
import seat.code.emobility.api.basket.di.basketApiModel
import seat.code.emobility.api.bo.auth.di.boAuthApiModule
import seat.code.emobility.api.bo.menuconfigurations.di.boMenuConfigurationsApiModule
import seat.code.emobility.api.bo.operator.di.boOperatorApiModule
import seat.code.emobility.api.bo.vehicle.di.boVehicleCommandsApiModule
import seat.code.emobility.api.bo.vehicle.di.boFleetVehicleApiModule
import seat.code.emobility.api.booking.di.bookingApiModule
import seat.code.emobility.api.bookingoptions.di.bookingOptionsApiModule
import seat.code.emobility.api.cards.di.cardsApiModule
import seat.code.emobility.api.catalog.di.catalogApiModule
import seat.code.emobility.api.credits.di.creditsApiModule
import seat.code.emobility.api.devices.di.devicesApiModule
import seat.code.emobility.api.mobilityoptions.di.mobilityOptionsApiModule
import seat.code.emobility.api.notifications.di.notificationsApiModule
import seat.code.emobility.api.parkingarea.di.parkingAreasApiModule
import seat.code.emobility.api.passes.di.passesApiModule
import seat.code.emobility.api.pois.di.poisApiModule
import seat.code.emobility.api.profile.di.profileApiModule
import seat.code.emobility.api.projectconfiguration.di.projectConfigurationsApiModule
import seat.code.emobility.api.purchases.di.purchasesApiModule
import seat.code.emobility.api.routes.di.routesApiModule
import seat.code.emobility.api.service.di.serviceApiModule
import seat.code.emobility.api.servicehours.di.serviceHoursApiModule
import seat.code.emobility.api.shift.di.shiftApiModule
import seat.code.emobility.api.stationagenda.di.stationAgendaApiModule
import seat.code.emobility.api.tariff.di.tariffApiModule
import seat.code.emobility.api.user.di.userApiModule
import seat.code.emobility.api.vehicle.di.vehiclesApiModule
import seat.code.emobility.api.vouchers.di.vouchersApiModule

/**
 * Typed as an extension function on DI.Builder, so initialising this property imports nothing; the
 * import calls happen only when the block runs against a caller's builder. If that builder already
 * imports any of these named modules, or binds one of their types, the import fails unless
 * overriding is allowed. The feature module objects are the same ones apiModule uses, so a change
 * to a feature module affects both containers.
 */
val apiTestingModule = fun DI.Builder.() {
    import(apiTestingInfrastructureModule)
    import(bookingApiModule)
    import(routesApiModule)
    import(profileApiModule)
    import(vehiclesApiModule)
    import(authApiModule)
    import(boAuthApiModule)
    import(boOperatorApiModule)
    import(boMenuConfigurationsApiModule)
    import(boVehicleCommandsApiModule)
    import(boFleetVehicleApiModule)
    import(userApiModule)
    import(parkingAreasApiModule)
    import(bookingOptionsApiModule)
    import(devicesApiModule)
    import(cardsApiModule)
    import(mobilityOptionsApiModule)
    import(vouchersApiModule)
    import(passesApiModule)
    import(purchasesApiModule)
    import(creditsApiModule)
    import(notificationsApiModule)
    import(projectConfigurationsApiModule)
    import(serviceApiModule)
    import(serviceHoursApiModule)
    import(stationAgendaApiModule)
    import(shiftApiModule)
    import(poisApiModule)
    import(anonymousTokensApiModule)
    import(basketApiModel)
    import(tariffApiModule)
    import(catalogApiModule)
}
