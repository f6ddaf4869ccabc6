/*
 * Chooses which warning banners a view shows by combining two sources: an eligibility result kept
 * in a state flow, and a list of service hours reloaded on every ticker tick or service change.
 * When the view is newly focused, the presenter subscribes to service changes, and each change
 * re-fetches eligibility into the state flow. It also combines that state with the service-hours
 * stream to drive the banner calls. Starting launches the service-hours stream, stopping or
 * destroying cancels it, and resuming re-fetches eligibility. The public action handlers hand
 * navigation route factories to the view.
 */
package presentation2

import arrow.core.Either
import arrow.core.left
import result.toEither
import datetime.DateTimeProvider
import errors.showGenericError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import app.lifecycle.LifecyclePresenter
import app.profile.BlockedReason
import app.profile.DocumentType
import app.profile.DocumentsState
import app.profile.OpenState
import app.profile.PaymentState
import app.profile.ProfileState
import app.profile.ServiceHours
import app.navigation.CheckoutRoute.factory as checkoutRoute
import app.navigation.ServiceHoursRoute.route as serviceHoursRoute
import app.navigation.DocumentRoutes.singleRequisiteFlowFor as singleDocumentRoute
import app.navigation.SupportRoute.factory as supportRoute
import app.navigation.Screen
import auth.usecase.ServiceListUseCase
import app.threading.infiniteTickerFlowWith
import app.view.BaseView
import alvalin.service.usecase.AvailableServicesUseCase
import alvalin.service.usecase.ServiceEligibilityUseCase
import alvalin.service.usecase.ServiceHoursUseCase
import java.util.Date

/**
 * The ticker is taken as a factory so another source can replace the default one, which emits at
 * SERVICE_HOURS_UPDATE_INTERVAL.
 */
class CheckWarningBannerPresenter(
    private val backgroundScope: CoroutineScope,
    private val getPendingToUploadDocumentsUseCase: AvailableServicesUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
    private val getWarningBannerInfoUseCase: ServiceEligibilityUseCase,
    private val getServiceHoursUseCase: ServiceHoursUseCase,
    private val dateTimeProvider: DateTimeProvider,
    checkServiceHoursTickerFlow: () -> Flow<Unit> = infiniteTickerFlowWith(SERVICE_HOURS_UPDATE_INTERVAL),
) : LifecyclePresenter<CheckWarningBannerPresenter.View>(backgroundScope = backgroundScope) {

    interface View : BaseView {

        fun showManualRequired()
        fun hideServiceBanner()
        fun refreshBanner()
        fun hideAllBanners()
        fun showPaymentFailed()
        fun showDocumentsPending()
        fun showErrorMessage(route: (String) -> Screen)
        fun showUnknownError()
        fun showServiceActive()
        fun showProfileExpired()
        fun showServiceHoursWarning()
        fun showServiceSuspended()
    }

    /**
     * Null means no polling is running. startServicePolling checks this so it never launches a
     * second collector.
     */
    private var servicePollingJob: Job? = null

    /**
     * Assigned on the first subscription and never cleared here, so the service-change
     * subscription starts at most once per presenter.
     */
    private var userServicesJob: Job? = null

    /**
     * Holds Left(PaymentState.Paid) until the first eligibility fetch replaces it. While it is
     * Left, the banner subscription takes the branch that shows the unknown error.
     */
    private val serviceHoursState =
        MutableStateFlow<Either<PaymentState, ProfileState>>(PaymentState.Paid.left())

    // Reloads the service hours for the coming minute on every tick or service change
    private val serviceHoursStream: Flow<List<ServiceHours>?> =
        checkServiceHoursTickerFlow().combine(
            selectedUserServiceStreamUseCase.getServices()
        ) { _, _ ->
            val now = dateTimeProvider.now()
            // The window runs from now to one interval later. For example, a now of 12:00:00 gives
            // an until of 12:01:00, matching the ticker period.
            val until = Date(now.time + SERVICE_HOURS_UPDATE_INTERVAL)
            getServiceHoursUseCase.getServiceHours(now, until).serviceHours()
        }

    private fun checkWarningBanner() {
        perform {
            // The old value is discarded. Each fetch replaces the whole state with the new Either.
            serviceHoursState.update { getWarningBannerInfo() }
        }
    }

    private suspend fun getPendingDocuments(): Either<OpenState, List<DocumentType>> =
        await { getPendingToUploadDocumentsUseCase.getAvailableServices().toEither() }

    private suspend fun getWarningBannerInfo(): Either<PaymentState, ProfileState> =
        await { getWarningBannerInfoUseCase.getEligibility().toEither() }

    private fun updateServiceHoursBanner(
        serviceHours: List<ServiceHours>?,
    ) {
        // A null list hides every banner. The warning appears only when a non-null list has no
        // entry containing the current time, so an empty list shows the warning.
        if (serviceHours == null || hasServiceHoursAt(serviceHours, dateTimeProvider.now())) {
            view?.hideAllBanners()
        } else {
            view?.showServiceHoursWarning()
        }
    }

    private fun hasServiceHoursAt(
        serviceHours: List<ServiceHours>,
        time: Date,
    ): Boolean = serviceHours.any { it.contains(time) }

    private fun handleBannerEvent(
        documentsState: DocumentsState,
        onContinue: () -> Unit,
    ) {
        // onContinue runs only for Unknown, so the service-hours banner is evaluated only in that
        // case. Verified and Pending leave it as the other calls set it.
        when (documentsState) {
            DocumentsState.Verified -> {
                view?.hideAllBanners()
                view?.showServiceActive()
                view?.showServiceSuspended()
            }

            DocumentsState.Pending -> {
                view?.hideAllBanners()
                view?.showDocumentsPending()
                view?.hideServiceBanner()
            }

            DocumentsState.Unknown -> {
                view?.showServiceSuspended()
                view?.hideServiceBanner()
                onContinue()
            }
        }
    }

    private fun handleBannerStatus(
        blockedStatus: BlockedReason,
        onContinue: () -> Unit,
    ) {
        // Only UNKNOWN goes on to the service-hours check through onContinue. Any value not listed
        // falls into the empty else and changes nothing.
        when (blockedStatus) {
            BlockedReason.MANUAL -> {
                view?.hideAllBanners()
                view?.showManualRequired()
            }

            BlockedReason.FAILED_PAYMENT -> {
                view?.hideAllBanners()
                view?.showPaymentFailed()
            }

            BlockedReason.EXPIRED_PROFILE -> {
                view?.hideAllBanners()
                view?.showProfileExpired()
            }

            BlockedReason.UNKNOWN -> {
                view?.showUnknownError()
                onContinue()
            }

            else -> {
            }
        }
    }

    private fun startServicePolling() {
        if (servicePollingJob == null) {
            // launchIn collects without using the values. Because combine gives a cold flow, this
            // collector runs its own ticker and fetches apart from the banner subscription's
            // collector.
            servicePollingJob = serviceHoursStream.launchIn(backgroundScope)
        }
    }

    /**
     * The job is cleared at once and cancelled in the background. Clearing the job lets the next
     * start launch polling again.
     */
    private fun stopServicePolling() = servicePollingJob.let { job ->
        servicePollingJob = null
        // The job was captured by let before the field was cleared, so this cancels the previous
        // job even if polling restarts first.
        launchBackground {
            job?.cancel()
        }
    }

    private fun subscribeToBannerDataChanges() = launchBackground {
        // combine waits until both sides have a value, then emits the latest pair whenever either
        // side changes, and each pair is handled inside perform.
        serviceHoursState.combine(serviceHoursStream) { result, serviceHours ->
            perform {
                when (result) {
                    is Either.Left -> {
                        view?.hideServiceBanner()
                        view?.showServiceSuspended()
                        view?.showUnknownError()
                        updateServiceHoursBanner(serviceHours)
                    }

                    is Either.Right -> {
                        // ProfileState has two branches here. Blocked states decide by
                        // blockedReason, and document states decide by documentsState.
                        when (val status = result.value) {
                            is ProfileState.BlockedState -> {
                                view?.showServiceSuspended()
                                view?.hideServiceBanner()
                                handleBannerStatus(status.blockedReason) {
                                    updateServiceHoursBanner(serviceHours)
                                }
                            }

                            is ProfileState.DocumentState -> {
                                view?.showUnknownError()
                                handleBannerEvent(status.documentsState) {
                                    updateServiceHoursBanner(serviceHours)
                                }
                            }
                        }
                    }
                }
            }
        }.collect()
    }

    private fun subscribeToUserServicesChanges() {
        if (userServicesJob == null) {
            userServicesJob = launchBackground {
                // Every emission of the selected services triggers a new eligibility fetch, which
                // feeds serviceHoursState and so the combined banner flow.
                selectedUserServiceStreamUseCase.getServices().collect {
                    checkWarningBanner()
                }
            }
        }
    }

    override fun onViewBound(isNewlyFocused: Boolean) {
        // Work runs only when the binding brings new focus, so rebinding without focus skips the
        // subscriptions and the refresh.
        if (isNewlyFocused) {
            subscribeToUserServicesChanges()
            subscribeToBannerDataChanges()
            view?.refreshBanner()
        }
    }

    override fun onStarted() {
        // Paired with onStopped, so the hours stream is collected only between start and stop.
        startServicePolling()
    }

    override fun onResumed() {
        // Re-fetches eligibility on every resume, so the banners catch up after the screen was in
        // the background.
        checkWarningBanner()
    }

    override fun onStopped() {
        stopServicePolling()
    }

    override fun onDestroyed() {
        stopServicePolling()
    }

    fun onPendingDocuments() = perform {
        when (val result = getPendingDocuments()) {
            is Either.Right -> {
                // An empty list ends perform without a view call. Only the first document type is
                // used, passed as its string form together with false.
                val documentTypes = result.value.firstOrNull() ?: return@perform

                view?.showErrorMessage(
                    singleDocumentRoute(documentTypes.toString(), false)
                )
            }

            is Either.Left -> showGenericError()
        }
    }

    /**
     * Each banner action passes a route factory that takes a String, not a finished Screen, to
     * showErrorMessage.
     */
    fun onBannerPrimaryAction() = view?.showErrorMessage(checkoutRoute)

    fun onBannerSecondaryAction() = view?.showErrorMessage(supportRoute)

    fun onBannerClosed() {
        view?.showErrorMessage(serviceHoursRoute)
    }

    companion object {

        /**
         * 60 × 1000 = 60,000 ms, one minute. It is used both as the ticker period and as the
         * length of the service-hours window.
         */
        private const val SERVICE_HOURS_UPDATE_INTERVAL = 60 * 1000L
    }
}
