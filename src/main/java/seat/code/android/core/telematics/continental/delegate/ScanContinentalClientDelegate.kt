/*
 * Adds a vehicle scan step to a ContinentalClient and forwards every other ContinentalClient
 * member to the wrapped instance. A scan reports in two ways. It publishes connection states
 * through the state use case: Scanning first, then Scanned or Disconnected. It also returns a
 * Result whose error side is a ContinentalClientScanError. Both scan paths map the outcome the
 * same way: VISIBLE gives success, any other visibility gives VehicleNotVisible, and a thrown
 * error gives ErrorDiscoveringVehicle.
 */
package seat.code.android.core.telematics.continental.delegate

import io.reactivex.schedulers.Schedulers
import da.VehicleVisibility
import kotlin.coroutines.suspendCoroutine
import result.Result
import result.failure
import result.success
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import seat.code.android.core.telematics.continental.domain.usecase.SetContinentalClientStateUseCase
import seat.code.android.core.telematics.continental.extension.await
import seat.code.android.core.telematics.continental.extension.resumeIfActive
import logging.Logger
import w9.KaasClient

/**
 * Decorates [ContinentalClient] with a vehicle scan step exposed through [execute].
 */
internal class ScanContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: KaasClient,
    private val setContinentalClientStateUseCase: SetContinentalClientStateUseCase,
) : ContinentalClient by continentalClient {

    /**
     * Uses the blocking path, so the Result is known only after the scan call has returned or
     * thrown.
     */
    suspend fun execute(): Result<ContinentalClientScanError, Unit> = scanForVehicle()

    private suspend fun scanForVehicle(): Result<ContinentalClientScanError, Unit> =
        await {
            Logger.log("CONTINENTAL -> SCANNING for Vehicle")
            // Published before the scan call, so observers see Scanning for as long as the call is
            // in progress.
            setContinentalClientState(ContinentalClientConnectionState.Scanning)
            val scanResult = try {
                // Passes the configured timeout in seconds to the scan, and execute() waits here
                // for its visibility answer.
                success(kaas.scan(configuration.timeoutInSeconds).execute())
            } catch (throwable: Throwable) {
                // Any exception from building or running the call ends up here, so the state below
                // still moves off Scanning.
                failure(throwable)
            }
            // Every branch makes exactly one state change and produces one Result, so Scanning is
            // never the last state published on return.
            when (scanResult) {
                is Result.Success -> when (scanResult.value) {
                    VehicleVisibility.VISIBLE -> {
                        Logger.log("CONTINENTAL -> SCAN Successful")
                        setContinentalClientState(ContinentalClientConnectionState.Scanned)
                        success(Unit)
                    }
                    else -> {
                        // Any visibility other than VISIBLE counts as not found and resets the
                        // state to Disconnected.
                        Logger.log("CONTINENTAL -> ERROR SCANNING - Vehicle not visible")
                        setContinentalClientState(ContinentalClientConnectionState.Disconnected)
                        failure(ContinentalClientScanError.VehicleNotVisible)
                    }
                }
                is Result.Failure -> {
                    Logger.log("CONTINENTAL -> ERROR SCANNING for Vehicle")
                    setContinentalClientState(ContinentalClientConnectionState.Disconnected)
                    // Keeps the caught throwable inside the error, so callers can tell a failed
                    // call from a vehicle that was simply not seen.
                    failure(ContinentalClientScanError.ErrorDiscoveringVehicle(scanResult.error))
                }
            }
        }

    /**
     * Runs the same scan as an Rx subscription on the io scheduler, so the result callbacks run on
     * io threads rather than the subscribing one.
     */
    private suspend fun scanForVehicleAsync(): Result<ContinentalClientScanError, Unit> =
        await {
            suspendCoroutine { continuation ->
                Logger.log("CONTINENTAL -> SCANNING for Vehicle")
                setContinentalClientState(ContinentalClientConnectionState.Scanning)
                val subscription = try {
                    success(
                        kaas
                            .scan(configuration.timeoutInSeconds)
                            .toCall()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(
                                { vehicleVisibility ->
                                    if (vehicleVisibility == VehicleVisibility.VISIBLE) {
                                        // Callbacks here fire after the subscription is set up, so
                                        // their state changes can arrive after the outer set-up
                                        // resume below.
                                        Logger.log("CONTINENTAL -> SCAN Successful")
                                        setContinentalClientState(ContinentalClientConnectionState.Scanned)
                                        continuation.resumeIfActive {
                                            success(Unit)
                                        }
                                    } else {
                                        Logger.log(
                                            "CONTINENTAL -> ERROR SCANNING - Vehicle not visible",
                                        )
                                        setContinentalClientState(ContinentalClientConnectionState.Disconnected)
                                        continuation.resumeIfActive {
                                            failure(ContinentalClientScanError.VehicleNotVisible)
                                        }
                                    }
                                },
                                { error ->
                                    Logger.log("CONTINENTAL -> ERROR SCANNING for Vehicle")
                                    setContinentalClientState(ContinentalClientConnectionState.Disconnected)
                                    continuation.resumeIfActive {
                                        failure(
                                            ContinentalClientScanError.ErrorDiscoveringVehicle(error),
                                        )
                                    }
                                },
                            ),
                    )
                } catch (throwable: Throwable) {
                    // Only errors thrown while building or subscribing the chain land here; errors
                    // from the scan itself go to the error callback above.
                    failure(throwable)
                }
                // In this branch the caller learns only that set-up worked; whether the vehicle
                // was visible shows up only through the states the callbacks publish.
                when (subscription) {
                    // Resumes as soon as the scan subscription is set up
                    is Result.Success -> continuation.resumeIfActive {
                        success(Unit)
                    }
                    is Result.Failure -> {
                        Logger.log("CONTINENTAL -> ERROR SCANNING for Vehicle")
                        setContinentalClientState(ContinentalClientConnectionState.Disconnected)
                        continuation.resumeIfActive {
                            failure(ContinentalClientScanError.ErrorDiscoveringVehicle(subscription.error))
                        }
                    }
                }
            }
        }

    /**
     * Single route to the use case for both scan paths and their Rx callbacks, so it can be
     * reached from io threads.
     */
    private fun setContinentalClientState(state: ContinentalClientConnectionState) {
        setContinentalClientStateUseCase.execute(state)
    }
}
