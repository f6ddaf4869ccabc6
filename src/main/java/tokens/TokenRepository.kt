package tokens

import app.devices.DeviceRegistrar
import app.storage2.AppStorage
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import jalrolor.PushNotificationVariant
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import result.Result
import result.failure
import result.toResult

/**
 * The device's push token, registered with the backend under the device's id. Errors: [PushNotificationVariant.FirstVariant]
 * when the push service gives no token, [PushNotificationVariant.SecondVariant] when the device has no id, and
 * [PushNotificationVariant.ThirdVariant] when the backend refuses the registration.
 */
class TokenRepository(
    private val messaging: FirebaseMessaging,
    private val appStorage: AppStorage,
    private val registrar: DeviceRegistrar,
) {
    suspend fun fetchToken(): Result<PushNotificationVariant, Unit> {
        val token = messaging.token.awaitResult() ?: return PushNotificationVariant.FirstVariant.failure()
        return saveToken(token)
    }

    fun saveToken(token: String): Result<PushNotificationVariant, Unit> {
        val deviceId = appStorage.getDeviceId() ?: return PushNotificationVariant.SecondVariant.failure()
        return registrar.registerDevice(deviceId, token).toResult().mapFailure { PushNotificationVariant.ThirdVariant }
    }

    private suspend fun Task<String>.awaitResult(): String? = suspendCancellableCoroutine { continuation ->
        addOnCompleteListener(Runnable::run) { task ->
            continuation.resume(if (task.isSuccessful) task.result else null)
        }
    }
}
