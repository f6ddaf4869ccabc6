/*
 * Collects the Class objects of request and response model types from many API feature packages
 * into one read-only list, covering areas from authentication and booking through vehicles,
 * stations, shifts, baskets and vouchers. The element type Class<out p_2> makes the compiler
 * reject any class that is not a subtype of p_2, so a model fits here only if it extends or
 * implements it. The list has no behaviour of its own, and code that reads jsonApiTypes gets
 * exactly these entries in this order. Nothing in this file finds model types automatically, so a
 * new model has to be added to the list by hand.
 */
package seat.code.emobility.api.di

import seat.code.emobility.api.auth.model.MFASignInResponseApiModel
import seat.code.emobility.api.auth.model.RefreshTokenResponseApiModel
import seat.code.emobility.api.auth.model.SignInResponseApiModel
import seat.code.emobility.api.basket.model.AddBasketProductApiModel
import seat.code.emobility.api.basket.model.AddBasketVoucherApiModel
import seat.code.emobility.api.basket.model.BasketApiModel
import seat.code.emobility.api.bo.operator.model.ProjectServicesApiModel
import seat.code.emobility.api.bo.vehicle.fleetvehicle.model.VehicleViewApiModel
import seat.code.emobility.api.booking.model.VelvaToApiModel
import seat.code.emobility.api.booking.model.FieldsApiModel
import seat.code.emobility.api.booking.model.Unknown
import seat.code.emobility.api.bookingoptions.model.BookingOptionsNoCostApiModel
import seat.code.emobility.api.catalog.model.CatalogItemApiModel
import seat.code.emobility.api.cost.model.CostApiModel
import seat.code.emobility.api.credits.model.CreditsBalanceApiModel
import seat.code.emobility.api.itineraryaction.model.ItineraryActionApiModel
import seat.code.emobility.api.mobilityoptions.model.StationOptionsApiModel
import seat.code.emobility.api.mobilityoptions.model.StopOptionsApiModel
import seat.code.emobility.api.mobilityoptions.model.VehicleOptionsApiModel
import seat.code.emobility.api.parkingarea.parkingarea.model.ParkingAreaApiModel
import seat.code.emobility.api.profile.model.ProfileApiModel
import seat.code.emobility.api.profile.model.ProfileDocumentApiModel
import seat.code.emobility.api.profile.model.UserApiModel
import seat.code.emobility.api.projectconfiguration.model.ProjectConfigurationApiModel
import seat.code.emobility.api.purchases.model.PassPurchaseOrderApiModel
import seat.code.emobility.api.routes.model.RouteApiModel
import seat.code.emobility.api.servicehours.model.ServiceHoursApiModel
import seat.code.emobility.api.shift.model.ShiftApiModel
import seat.code.emobility.api.shift.model.ShiftDelayApiModel
import seat.code.emobility.api.shift.model.ShiftStepApiModel
import seat.code.emobility.api.station.model.BicycleStationApiModel
import seat.code.emobility.api.station.model.CarStationApiModel
import seat.code.emobility.api.station.model.KickScooterStationApiModel
import seat.code.emobility.api.station.model.MotorcycleStationApiModel
import seat.code.emobility.api.station.model.StopStationApiModel
import seat.code.emobility.api.stationagenda.model.StationAgendaApiModel
import seat.code.emobility.api.tariff.model.TariffApiModel
import seat.code.emobility.api.vehicle.bicycle.model.BicycleApiModel
import seat.code.emobility.api.vehicle.car.model.CarApiModel
import seat.code.emobility.api.vehicle.kickscooter.model.KickScooterApiModel
import seat.code.emobility.api.vehicle.model.EngineAssistanceApiModel
import seat.code.emobility.api.vehicle.model.VehicleDamageRequestBodyApiModel
import seat.code.emobility.api.vehicle.motorcycle.model.MotorcycleApiModel
import seat.code.emobility.api.vouchers.model.VoucherApiModel

import ws.p_2

/**
 * Initialised once, the first time this file's top-level properties are used. listOf returns a
 * read-only List, so the entries cannot be changed through this reference at runtime. Nothing
 * checks for repeats, so listing a class twice gives two equal entries. The written order is kept,
 * with Unknown first, so code that walks the list meets Unknown before any other type.
 */
val jsonApiTypes = listOf<Class<out p_2>>(
    Unknown::class.java,
    RouteApiModel::class.java,
    ProfileApiModel::class.java,
    MotorcycleApiModel::class.java,
    ParkingAreaApiModel::class.java,
    UserApiModel::class.java,
    RefreshTokenResponseApiModel::class.java,
    BookingOptionsNoCostApiModel::class.java,
    CostApiModel::class.java,
    CarApiModel::class.java,
    StationOptionsApiModel::class.java,
    StopOptionsApiModel::class.java,
    StopStationApiModel::class.java,
    VehicleOptionsApiModel::class.java,
    BicycleApiModel::class.java,
    BicycleStationApiModel::class.java,
    MotorcycleStationApiModel::class.java,
    CarStationApiModel::class.java,
    KickScooterStationApiModel::class.java,
    KickScooterApiModel::class.java,
    VoucherApiModel::class.java,
    PassPurchaseOrderApiModel::class.java,
    CreditsBalanceApiModel::class.java,
    ProjectConfigurationApiModel::class.java,
    VehicleDamageRequestBodyApiModel::class.java,
    FieldsApiModel::class.java,
    ShiftApiModel::class.java,
    ShiftStepApiModel::class.java,
    TariffApiModel::class.java,
    ProfileDocumentApiModel::class.java,
    EngineAssistanceApiModel::class.java,
    VehicleViewApiModel::class.java,
    ServiceHoursApiModel::class.java,
    SignInResponseApiModel::class.java,
    MFASignInResponseApiModel::class.java,
    BasketApiModel::class.java,
    AddBasketProductApiModel::class.java,
    AddBasketVoucherApiModel::class.java,
    ProjectServicesApiModel::class.java,
    ItineraryActionApiModel::class.java,
    ShiftDelayApiModel::class.java,
    StationAgendaApiModel::class.java,
    VelvaToApiModel::class.java,
    CatalogItemApiModel::class.java
)
