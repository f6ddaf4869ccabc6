/*
 * Supplies the settings required by ContinentalClientConfiguration. Callers must pass the Retrofit
 * instance and the debug flag. The timeout defaults to ten seconds.
 */
package telematics.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import retrofit2.Retrofit
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration

data class CarTelematicClientConfiguration(
    override val timeoutInSeconds: Int = 10,
    override val mainScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
    override val backgroundScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    override val retrofit: Retrofit,
    override val debugModeEnabled: Boolean
) : ContinentalClientConfiguration
