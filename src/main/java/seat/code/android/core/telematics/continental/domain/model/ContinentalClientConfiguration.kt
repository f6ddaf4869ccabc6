package seat.code.android.core.telematics.continental.domain.model

import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

/** What the client runs with: the scan's timeout, its two scopes, the backend that issues session tokens. */
interface ContinentalClientConfiguration {
    val timeoutInSeconds: Int
    val mainScope: CoroutineScope
    val backgroundScope: CoroutineScope
    val retrofit: Retrofit
    val debugModeEnabled: Boolean
}
