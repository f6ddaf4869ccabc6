package marketing

import app.basket.terms.BasketTermsRepository
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import fp.w_2
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import l4.a_2

/** Where the marketing provider reads the device's push token. */
class MarketingTrackerConfig(val messaging: FirebaseMessaging = FirebaseMessaging.getInstance())

/** The device's push token for the marketing provider: the value, or a failure when the push service gives none. */
class MarketingTracker(private val config: MarketingTrackerConfig) : BasketTermsRepository {
    override suspend fun fetchTerms(): a_2<w_2, String> =
        config.messaging.token.awaitResult()?.let { a_2.c_2(it) } ?: a_2.b_2(Unit)

    private suspend fun Task<String>.awaitResult(): String? = suspendCancellableCoroutine { continuation ->
        addOnCompleteListener(Runnable::run) { task ->
            continuation.resume(if (task.isSuccessful) task.result else null)
        }
    }
}
