/*
 * Tests FirebasePushService by building it with Robolectric and starting it with an intent whose
 * string extras form the message. The notifications it posts are then read back through the shadow
 * NotificationManager. Each kind of message posts under its own fixed id, so a repeat of one kind
 * replaces it while different kinds stand side by side. An unknown or missing type, a denied
 * POST_NOTIFICATIONS permission or a Braze message posts nothing. Two further tests follow the
 * device token: the start-up bootstrap registers it with Backend.server once a session is saved
 * and again when the service gets a renewed token, and without a session nothing is registered.
 */
package push

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.startup.InitializationProvider
import app.auth.token.TokenUseCase
import app.config.FeatureFlags
import app.storage2.AppStorage
import app.session.SessionRepository
import appstate.Bindings
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import mobility.service.Session
import jalrolor.PushNotificationVariant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import result.Result
import seat.code.emobility.R
import seat.code.galnotec.push.FirebasePushService
import seat.code.galnotec.push.bootstrap.RegisterDeviceForPushNotificationsBootstrap
import seat.code.galnotec.splash.view.LauncherActivity
import testing.Backend
import testing.idleUntil

/** A push message that the service receives becomes the app's notification, whose tap opens the app's deep link. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    /**
     * Read from RuntimeEnvironment on each access, so it is always the current test's application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so every assertion reads the manager's current state.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        // Granted before each test so posting is allowed; one test then denies it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun resetFlags() {
        FeatureFlags.instance = FeatureFlags()
    }

    private fun deliver(vararg data: Pair<String, String>) {
        // Each pair becomes a string extra; the assertions rely on the service reading these
        // extras as the message's data.
        val intent = Intent(app, FirebasePushService::class.java).apply { data.forEach { (key, value) -> putExtra(key, value) } }
        // The assertions that follow do not wait, so they rely on the notification having been
        // posted by the time startCommand returns.
        Robolectric.buildService(FirebasePushService::class.java, intent).create().startCommand(0, 1)
    }

    private fun messageText(notification: Notification): String {
        // contentView is a RemoteViews; applying it inflates the custom layout into a throwaway
        // FrameLayout so its messageText can be read.
        val view = notification.contentView.apply(app, FrameLayout(app))
        return view.findViewById<TextView>(R.id.messageText)!!.text.toString()
    }

    @Test
    fun aVehicleAssignedMessageShowsItsPlateAndItsTapOpensTheAppsDeepLink() {
        deliver("type" to "booking-vehicle-assigned", "licensePlate" to "1234 ABC")

        val notification = notifications.getNotification(1125)
        assertEquals("Your vehicle 1234 ABC has been assigned.", messageText(notification))
        // savedIntent is the intent wrapped in the notification's PendingIntent, which is what a
        // tap would send.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, tap.action)
        assertEquals("mobility://galnotec", tap.dataString)
        // Resolving the intent through the package manager checks that the deep link reaches
        // LauncherActivity.
        assertEquals(LauncherActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)?.activityInfo?.name)
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun eachKindHasItsOwnNotificationAndARepeatReplacesIt() {
        deliver("type" to "low-battery")
        // Both low-battery messages post under 1114, so the second replaces the first and only two
        // ids stay active.
        deliver("type" to "low-battery")
        deliver("type" to "profile-expires-in-7-days")

        assertEquals(setOf(1114, 1121), notifications.activeNotifications.map { it.id }.toSet())
    }

    @Test
    fun aMessageOfNoKnownTypeOrWithoutPermissionPostsNothing() {
        // Differs from a known type only in case, so type matching is case-sensitive.
        deliver("type" to "Low-Battery")
        // Carries no type key at all.
        deliver("other" to "value")
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A known type that posts nothing because the permission was just denied.
        deliver("type" to "impact")

        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun theBookingTextsTakeThePayloadsDatesInTheirOrder() {
        deliver("type" to "booking-canceled", "referenceId" to "B-7", "startDate" to "2031-05-04T09:30:00Z")
        // An unparseable reservationEnd leaves the date empty, as the expected text shows, while
        // "TRUE" in capitals still adds the extension sentence.
        deliver("type" to "booking-reservation-about-to-end", "reservationEnd" to "not a date", "editable" to "TRUE")

        // The expected texts are built with the app's DateFormatter, so they follow the same
        // locale and time zone as the service.
        val formatter = formatting.DateFormatter()
        val start = formatter.parse("2031-05-04T09:30:00Z")!!
        assertEquals(
            "Booking B-7 at ${formatter.formatTime(start)} on ${formatter.formatDate(start)} was canceled.",
            messageText(notifications.getNotification(1127)),
        )
        assertEquals("Your reservation ends on . You can still extend it.", messageText(notifications.getNotification(1129)))
    }

    @Test
    fun withBrazeOnItsOwnMessagesAreLeftToBrazeAndTheAppsAreShown() {
        FeatureFlags.instance = FeatureFlags(braze = true)
        // A message carrying BRAZE_KEY is left to Braze and posts nothing, while the app's own
        // maintenance message still posts 1111.
        deliver("type" to "impact", BrazeFirebaseMessagingService.BRAZE_KEY to "true")
        deliver("type" to "maintenance")

        assertEquals(listOf(1111), notifications.activeNotifications.map { it.id })
    }

    @Test
    fun theDevicesTokenIsRegisteredWhenTheUserSignsInAndWhenThePushServiceRenewsIt() {
        // The !! fails the test at once if storage has no device id yet.
        val deviceId = Bindings.di.direct.instance<AppStorage>().getDeviceId()!!
        val (accessToken, refreshToken) = Backend.server.openSession(60_000)
        // The platform's start-up provider names the bootstrap and runs it as the app starts (its runner is
        // process-wide, so the test runs the bootstrap itself for this test's application).
        val startUp = app.packageManager.getProviderInfo(ComponentName(app, InitializationProvider::class.java), PackageManager.GET_META_DATA)
        // androidx.startup finds its initializers through metadata entries keyed by class name
        // whose value is "androidx.startup".
        assertEquals("androidx.startup", startUp.metaData.getString(RegisterDeviceForPushNotificationsBootstrap::class.java.name))
        RegisterDeviceForPushNotificationsBootstrap().create(app)

        // Saving a session counts as signing in; registration then runs asynchronously, hence the
        // wait on the backend.
        Bindings.di.direct.instance<SessionRepository>().saveSession(Session("user-1", "user@example.com", accessToken, refreshToken))
        idleUntil { Backend.server.pushTokenOf(deviceId) != null }
        assertEquals(FirebaseMessaging.getInstance().token.result, Backend.server.pushTokenOf(deviceId))

        // An intent carrying EXTRA_TOKEN is how the messaging service is told that its token was
        // renewed.
        val renewal = Intent(app, FirebasePushService::class.java).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "renewed-token")
        Robolectric.buildService(FirebasePushService::class.java, renewal).create().startCommand(0, 1)
        idleUntil { Backend.server.pushTokenOf(deviceId) == "renewed-token" }
        assertEquals("renewed-token", Backend.server.pushTokenOf(deviceId))
    }

    @Test
    fun withoutASessionARenewedTokenIsKeptQuietAndTheBackendRefusesTheDevice() {
        val deviceId = Bindings.di.direct.instance<AppStorage>().getDeviceId()!!
        val renewal = Intent(app, FirebasePushService::class.java).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "signed-out-token")
        Robolectric.buildService(FirebasePushService::class.java, renewal).create().startCommand(0, 1)
        // There is no event to wait for, so the looper is idled twenty times with 50 ms sleeps,
        // about a second, before checking that nothing was registered.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(null, Backend.server.pushTokenOf(deviceId))

        val registerDevice = Bindings.di.direct.instance<TokenUseCase>()
        // fetchToken without a session fails with ThirdVariant, which is how the backend's refusal
        // surfaces.
        assertEquals(Result.Failure(PushNotificationVariant.ThirdVariant), runBlocking { registerDevice.fetchToken() })
    }
}
