/*
 * Exposes the app's shared container as pushDI and declares pushModule. Its bindings chain the
 * Retrofit devices service into DevicesApi and then DeviceRegistrar, build the push token
 * repository and the token, session-flow and Braze use cases, and assemble one JalroLorRenderer
 * from one object per message kind. Singleton bindings build once per container, while provider
 * bindings build anew on every resolution. Each instance() argument is resolved from the container
 * by type when its object is built.
 */
package app.di2

import android.content.Context
import app.auth.token.TokenUseCase
import app.devices.ApiDeviceRegistrar
import app.devices.DeviceRegistrar
import appstate.Bindings
import auth.usecase.SessionFlowUseCase
import braze.BrazeHandleRemoteMessageUseCase
import com.google.firebase.messaging.FirebaseMessaging
import formatting.DateFormatter
import jalrolor.JalroLorRenderer
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import push.notification.NotificationFactory
import retrofit2.Retrofit
import seat.code.emobility.api.devices.DevicesApi
import seat.code.emobility.api.devices.DevicesRetrofitApi
import seat.code.emobility.api.devices.DevicesRetrofitService
import sellera.BatteryChargingSelleRa
import sellera.BatteryFullSelleRa
import sellera.BatteryLowSelleRa
import sellera.BatteryOutSelleRa
import sellera.BatteryWarningSelleRa
import sellera.DaysBeforeExpirationNotification
import sellera.DriverReadySelleRa
import sellera.EstimatedPickupTimeChangedSelleRa
import sellera.ImpactSelleRa
import sellera.LicensePlateNotification
import sellera.MaintenanceSelleRa
import sellera.ProfileExpiresIn14daysSelleRa
import sellera.ProfileExpiresIn3daysSelleRa
import sellera.ProfileExpiresIn7daysSelleRa
import sellera.ProfileRejectedSelleRa
import sellera.ProfileVerifiedSelleRa
import sellera.ReferenceDetailNotification
import sellera.ReferenceNotification
import sellera.ReservationEndNotification
import sellera.ReservationRangeNotification
import sellera.StationDateNotification
import sellera.StationReservationNotification
import sellera.UnexpectedMovementSelleRa
import tokens.TokenRepository

/** The push service's and the push bootstrap's view of the app's container. */
val pushDI: DI get() = Bindings.di

/**
 * Push notifications: the device's token registered with the backend, and the renderers of the messages. The session
 * refresh that the service runs first, and the session, are the account module's.
 */
val pushModule = DI.Module("pushModule") {
    // Built once per container from the Retrofit bound under the tag "moshi"; without such a
    // binding, resolution fails.
    bind<DevicesRetrofitService>() with singleton { instance<Retrofit>(tag = "moshi").create(DevicesRetrofitService::class.java) }
    // provider builds a new object on each resolution, but every one wraps the same singleton
    // service from the line above.
    bind<DevicesApi>() with provider { DevicesRetrofitApi(instance()) }
    bind<DeviceRegistrar>() with provider { ApiDeviceRegistrar(instance()) }
    // FirebaseMessaging.getInstance() is read at each resolution, and the two other arguments are
    // resolved from the container by their parameter types.
    bind<TokenRepository>() with provider { TokenRepository(FirebaseMessaging.getInstance(), instance(), instance()) }
    bind<TokenUseCase>() with provider { TokenUseCase(instance()) }
    bind<SessionFlowUseCase>() with provider { SessionFlowUseCase(instance()) }
    bind<BrazeHandleRemoteMessageUseCase>() with provider { BrazeHandleRemoteMessageUseCase(instance()) }
    // One renderer of each kind, so a notification posted again replaces the one of its kind.
    bind<JalroLorRenderer>() with singleton {
        // Resolved once, because the renderer is a singleton, and passed to every notification
        // object below.
        val context = instance<Context>()
        // The four notifications that show dates all share this one DateFormatter.
        val dateFormatter = DateFormatter()
        // Named arguments pair each message kind with its object. Several parameter names differ
        // from their class names; for example, passwordExpirationSelleRa takes
        // DaysBeforeExpirationNotification.
        JalroLorRenderer(
            impactSelleRa = ImpactSelleRa(context),
            maintenanceSelleRa = MaintenanceSelleRa(context),
            unexpectedMovementSelleRa = UnexpectedMovementSelleRa(context),
            batteryFullSelleRa = BatteryFullSelleRa(context),
            batteryLowSelleRa = BatteryLowSelleRa(context),
            batteryOutSelleRa = BatteryOutSelleRa(context),
            batteryChargingSelleRa = BatteryChargingSelleRa(context),
            batteryWarningSelleRa = BatteryWarningSelleRa(context),
            profileVerifiedSelleRa = ProfileVerifiedSelleRa(context),
            profileRejectedSelleRa = ProfileRejectedSelleRa(context),
            profileExpiresIn14daysSelleRa = ProfileExpiresIn14daysSelleRa(context),
            profileExpiresIn7daysSelleRa = ProfileExpiresIn7daysSelleRa(context),
            profileExpiresIn3daysSelleRa = ProfileExpiresIn3daysSelleRa(context),
            passwordExpirationSelleRa = DaysBeforeExpirationNotification(context),
            driverReadySelleRa = DriverReadySelleRa(context),
            bookingVehicleAssignedSelleRa = LicensePlateNotification(context),
            upcomingBookingSelleRa = StationReservationNotification(context, dateFormatter),
            bookingCanceledSelleRa = ReservationRangeNotification(context, dateFormatter),
            bookingAboutToExpireSelleRa = StationDateNotification(context, dateFormatter),
            bookingReservationAboutToEndSelleRa = ReservationEndNotification(context, dateFormatter),
            estimatedPickupTimeChangedSelleRa = EstimatedPickupTimeChangedSelleRa(context),
            additionalActionCreatedSelleRa = ReferenceNotification(context),
            additionalActionPendingReminderSelleRa = ReferenceDetailNotification(context),
        )
    }
    // A new factory is built on each resolution, with its argument resolved from the container by
    // type.
    bind<NotificationFactory>() with provider { NotificationFactory(instance()) }
}
