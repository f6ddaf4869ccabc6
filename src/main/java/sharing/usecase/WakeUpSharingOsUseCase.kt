/*
 * Asks the SharingOS client to wake a vehicle for a user and records the outcome. wakeUp returns
 * nothing, so callers do not receive the result.
 */
package sharing.usecase

import app.threading.perform

import l4.a_2

import logging.Logger

import sharingos.SharingOsClient

class WakeUpSharingOsUseCase(
    private val sharingOsClient: SharingOsClient,
    private val logger: Logger
) {

    /**
     * The call runs inside perform, and the result is matched on two variants. Each branch passes
     * a fixed tag to tq0.a_2.a. It also sends that tag plus result.d() to the logger, at info
     * level for SUCCESS and error level for FAIL.
     */
    suspend fun wakeUp(vehicleId: String, userId: String) {
        perform {
            when (val result = sharingOsClient.wakeUp(
                vehicleId,
                userId,
            )) {
                is a_2.c_2 -> {
                    tq0.a_2.a("TELEMATICS: SHARINGOS WAKEUP SUCCESS")
                    logger.info("TELEMATICS: SHARINGOS WAKEUP SUCCESS -> ${result.d()}")
                }
                is a_2.b_2 -> {
                    tq0.a_2.a("TELEMATICS: SHARINGOS WAKEUP FAIL")
                    logger.error("TELEMATICS: SHARINGOS WAKEUP FAIL -> ${result.d()}")
                }
            }
        }
    }
}
