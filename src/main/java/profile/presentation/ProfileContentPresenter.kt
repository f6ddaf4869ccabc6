/*
 * Renders a user's profile screen and turns its taps into analytics events and navigation. On
 * every binding it clears the view and shows or hides each section based on the view's
 * profileData. On the first attachment it also applies the feature-flag toggles. Click handlers
 * track an event under the shared SCREEN_NAME before they navigate. Account deletion awaits the
 * use case inside perform and maps each ProfileError case to its own message. Every view call is
 * null-safe, so nothing happens while no view is bound.
 */
package profile.presentation

import documentevents.DocumentClickEvent
import app.analytics.events.ButtonTapEvent
import app.analytics.events.ScreenViewEvent
import app.config.FeatureFlags
import formatter.DateFormatter
import formatter.PhoneNumberFormatter
import app.navigation.CardRoutes
import ui.LifecycleView
import app.navigation.CheckoutRoute
import app.navigation.InvoicingRoutes
import app.navigation.EditProfileRoutes
import app.navigation.QrCardRoute
import app.navigation.DocumentRoutes
import app.navigation.SupportRoute
import app.lifecycle.LifecyclePresenter
import profile.DocumentType
import profile.ProfileAddressFormatter
import profile.ProfileData
import profile.ProfileEntry
import profile.ProfileError
import profile.ProfileFieldType
import profile.ProfileStatus
import profile.ProfileVerificationStatus
import profile.presentation.ProfileContentPresenter.ProfileView
import result.Result
import app.navigation.Screen
import tracking.Tracker
import usecase.DeleteUserUseCase
import util.doNothing

/**
 * The two formatters are used only while rendering, the use case only for deletion, and the
 * tracker by the click and deletion handlers.
 */
class ProfileContentPresenter(
        private val dateFormatter: DateFormatter,
        private val phoneNumberFormatter: PhoneNumberFormatter,
        private val deleteUserUseCase: DeleteUserUseCase,
        private val tracker: Tracker
) : LifecyclePresenter<ProfileView>() {

    /**
     * The flag-driven toggles run only on the first attachment, while re-rendering and showContent
     * run on every binding, so a re-bound view always reflects the current profileData.
     */
    override fun onViewBound(isFirstAttachment: Boolean) {
        if (isFirstAttachment) {
            updateFeatureVisibility()
            updateNotificationsState()
        }
        renderProfile()
        view?.showContent()
    }

    fun onEditContactClicked() = view?.navigate(SupportRoute.factory)
    /**
     * The RFID flag picks the route: when it is enabled the QR card route is used, otherwise the
     * card route. Both receive the phone number from the bound view's profileData, which is null
     * when no view is bound or no number is set.
     */
    fun onEditRfidCardClicked() {
        tracker.track(ButtonTapEvent(SCREEN_NAME, "Edit RFID card"))
        val isRfidEnabled = FeatureFlags.instance.isRfidEnabled()
        if (isRfidEnabled) {
            view?.navigate(QrCardRoute.factory(view?.profileData?.phoneNumber))
        } else if (!isRfidEnabled) {
            view?.navigate(CardRoutes.cardRouteFactory(view?.profileData?.phoneNumber))
        }
    }

    fun onEditPersonalDataClicked() {
        tracker.track(ButtonTapEvent(SCREEN_NAME, "Edit Personal Data"))
        view?.navigate(EditProfileRoutes.requisiteFlowFor)
    }

    fun onEditInvoicingAddressClicked() {
        tracker.track(ButtonTapEvent(SCREEN_NAME, "Edit Invoicing Address"))
        view?.navigate(InvoicingRoutes.requisiteFlowFor)
    }

    fun onEditBankAccountClicked() = view?.navigate(CheckoutRoute.factory)
    /**
     * The tracked name comes from documentTypeName, for example ID_CARD is tracked as "idCard",
     * while the route receives profileDocumentType.toString() instead.
     */
    fun onDocumentClicked(profileDocumentType: DocumentType, isEditable: Boolean) {
        tracker.track(DocumentClickEvent(SCREEN_NAME, documentTypeName(profileDocumentType)))
        view?.navigate(DocumentRoutes.singleRequisiteFlowFor(profileDocumentType.toString(), isEditable))
    }

    fun onDeleteAccountClicked() {
        tracker.track(ButtonTapEvent(SCREEN_NAME, "Delete account"))
        view?.showDeleteAccountDialog()
    }
    /**
     * This only records the cancel tap; it does not ask the view to hide any dialog.
     */
    fun onCancelDeleteAccountClicked() {
        tracker.track(ButtonTapEvent(SCREEN_NAME, "Cancel Delete Account"))
    }

    /**
     * Delegates so that both cancel paths log the same "Cancel Delete Account" event.
     */
    fun onDeleteUserCanceled() = onCancelDeleteAccountClicked()

    /** The account is gone: the profile closes. */
    fun onDismissDialog() {
        view?.close()
    }

    /**
     * The progress indicator is shown before the suspending delete and hidden after the when, so
     * both outcomes clear it. Only a successful deletion records a ScreenViewEvent before
     * showDeleteSuccess.
     */
    fun onDeleteUserConfirmed() {
        perform {
            view?.showDeleteProgress()
            val deleteResult = deleteUser()
            when (deleteResult) {
                is Result.Success -> {
                    tracker.track(ScreenViewEvent(SCREEN_NAME))
                    view?.showDeleteSuccess()
                }
                is Result.Failure -> {
                    val deleteError = deleteResult.error
                    // Unknown passes its toString() to the generic showError, while each other
                    // ProfileError case gets its own view method.
                    when (deleteError) {
                        ProfileError.Unknown -> view?.showError(deleteError.toString())
                        ProfileError.SessionExpired -> view?.showSessionExpiredError()
                        ProfileError.ServerError -> view?.showServerError()
                        ProfileError.Timeout -> view?.showTimeoutError()
                        ProfileError.Offline -> view?.showOfflineError()
                    }
                }
            }
            view?.hideDeleteProgress()
        }
    }

    fun onBackPressed() {
        view?.close()
    }

    /**
     * Returns true as soon as NAME, SURNAME or BIRTH_DATE reports filled. If all three are
     * unfilled, or their state is null, it returns false.
     */
    private fun isPersonalDataIncomplete(view: ProfileView) =
            isFieldFilled(view.profileData, ProfileFieldType.NAME)
                    || isFieldFilled(view.profileData, ProfileFieldType.SURNAME)
                    || isFieldFilled(view.profileData, ProfileFieldType.BIRTH_DATE)

    /**
     * A null profileData or a null field state both count as not filled.
     */
    private fun isFieldFilled(profileData: ProfileData?, profileFieldType: ProfileFieldType): Boolean {
        val fieldState = profileData?.fieldState(profileFieldType)
        return fieldState?.isFilled() ?: false
    }

    /**
     * clearProfile runs first so each pass starts from a cleared view. The steps then run in this
     * fixed order inside view?.run, so nothing renders while no view is bound.
     */
    private fun renderProfile() {
        view?.run {
            clearProfile()
            renderStatus()
            renderName()
            renderAddress()
            renderBirthDate()
            renderSurname()
            renderBirthPlace()
            renderEmailAddress()
            renderBankAccount()
            handleIncompleteProfile(this)
            renderAddressSection(this)
            renderDocumentsList()
            renderPhoneNumber()
        }
    }

    /**
     * There are three outcomes: a filled address leaves the section untouched, an unfilled but
     * present state shows it, and a missing state (null) hides it.
     */
    private fun renderAddressSection(view: ProfileView) {
        val fieldState = view.profileData.fieldState(ProfileFieldType.ADDRESS)
        if (fieldState?.isFilled() == true) {
            // A filled address leaves the section as it is
            doNothing()
        } else if (fieldState != null) {
            view.showAddressSection()
        } else {
            view.hideAddressSection()
        }
    }

    /**
     * The dialog is requested only when isPersonalDataIncomplete returns false, that is when none
     * of the three fields is filled. Because renderProfile runs on every binding, the request can
     * repeat on each one.
     */
    private fun handleIncompleteProfile(view: ProfileView) {
        val isPersonalDataIncomplete = isPersonalDataIncomplete(view)
        if (isPersonalDataIncomplete) {
            return
        } else if (!isPersonalDataIncomplete) {
            view.showIncompleteProfileDialog()
        }
    }

    /**
     * The documents list is passed to the view unchanged; an empty list hides the section instead.
     */
    private fun ProfileView.renderDocumentsList() {
        val documents = profileData.documents
        if (documents.isEmpty()) {
            hideDocuments()
        } else if (documents.isNotEmpty()) {
            showDocuments(profileData.documents)
        }
    }

    /**
     * Flag on with a number: the number is hidden and the editor shown. Flag off with a number:
     * the list and number are shown and the card number hidden. A null number, whatever the flag,
     * hides the number and shows RFID as unavailable.
     */
    private fun ProfileView.renderPhoneNumber() {
        val phoneNumber = profileData.phoneNumber
        if (FeatureFlags.instance.isRfidEnabled() && phoneNumber != null) {
            hidePhoneNumber()
            showPhoneNumberEditor()
        } else if (!FeatureFlags.instance.isRfidEnabled() && phoneNumber != null) {
            showPhoneNumberList()
            showPhoneNumber(phoneNumber)
            hideCardNumber()
        } else {
            hidePhoneNumber()
            showRfidUnavailable()
        }
    }

    /**
     * A null or blank address hides the row. Otherwise the address text and a
     * ProfileAddressFormatter built from the whole profileData go to phoneNumberFormatter.format,
     * and its result is shown.
     */
    private fun ProfileView.renderAddress() {
        val profileAddress = profileData.address
        if (profileAddress.isNullOrBlank().not()) {
            val formattedAddress = phoneNumberFormatter.format(
                profileData.address,
                ProfileAddressFormatter.fromProfile(profileData)
            )
            showAddress(formattedAddress)

        } else {
            hideAddress()
        }
    }

    /**
     * firstName is nullable, and showFirstName accepts a String?, so the blank check alone decides
     * visibility.
     */
    private fun ProfileView.renderName() {
        if (!profileData.firstName.isNullOrBlank()) {
            showFirstName(profileData.firstName)
        } else {
            hideFirstName()
        }
    }

    /**
     * isNotBlank treats whitespace-only text as empty, so a surname of "  " hides the row. The
     * same rule holds for birth place, email and bank account.
     */
    private fun ProfileView.renderSurname() {
        val profileSurname = profileData.surname
        if (profileSurname.isNotBlank()) {
            showSurname(profileData.surname)
        } else if (profileSurname.isBlank()) {
            hideSurname()
        }
    }

    /**
     * hasBirthDate alone decides visibility; birthDate is formatted only when it returns true.
     */
    private fun ProfileView.renderBirthDate() {
        val shouldShowBirthDate = profileData.hasBirthDate()
        if (shouldShowBirthDate) {
            val formattedBirthDate = dateFormatter.format(profileData.birthDate)
            showBirthDate(formattedBirthDate)
        } else if (!shouldShowBirthDate) {
            hideBirthDate()
        }
    }

    private fun ProfileView.renderBirthPlace() {
        val birthPlace = profileData.birthPlace
        val shouldShowBirthPlace = birthPlace.isNotBlank()
        if (shouldShowBirthPlace) {
            showBirthPlace(profileData.birthPlace)
        } else if (!shouldShowBirthPlace) {
            hideBirthPlace()
        }
    }

    private fun ProfileView.renderEmailAddress() {
        if (profileData.email.isNotBlank()) {
            showEmailAddress(profileData.email)
        } else {
            hideEmailAddress()
        }
    }

    private fun ProfileView.renderBankAccount() {
        val profileBankAccount = profileData.bankAccount
        if (profileBankAccount.isNotBlank()) {
            showBankAccount(profileData.bankAccount)
        } else {
            hideBankAccount()
        }
    }

    /**
     * BLOCKED lets the verification status pick the shown state and hides pending.
     * PENDING_VERIFICATION shows both unverified and pending. Every other status shows unverified
     * with pending hidden.
     */
    private fun ProfileView.renderStatus() {
        when (profileData.status) {
            ProfileStatus.BLOCKED -> {
                renderVerificationStatus()
                hidePendingVerification()
            }
            ProfileStatus.PENDING_VERIFICATION -> {
                showUnverifiedStatus()
                showPendingVerification()
            }
            else -> {
                showUnverifiedStatus()
                hidePendingVerification()
            }
        }
    }

    /**
     * UNKNOWN falls back to the same unverified state that non-blocked statuses use.
     */
    private fun ProfileView.renderVerificationStatus() {
        when (profileData.verificationStatus) {
            ProfileVerificationStatus.MANUAL -> showManualVerification()
            ProfileVerificationStatus.FAILED_PAYMENT -> showPaymentFailedState()
            ProfileVerificationStatus.EXPIRED_PROFILE -> showExpiredStatus()
            ProfileVerificationStatus.UNKNOWN -> showUnverifiedStatus()
        }
    }

    /**
     * Reads the notifications flag once and either enables or disables notifications on the view.
     */
    private fun updateNotificationsState() {
        val isNotificationsEnabled = FeatureFlags.instance.isNotificationsEnabled()
        if (isNotificationsEnabled) {
            view?.enableNotifications()
        } else if (!isNotificationsEnabled) {
            view?.disableNotifications()
        }
    }

    /**
     * Reads the security-options flag once and either shows or hides the options.
     */
    private fun updateFeatureVisibility() {
        val isSecurityOptionsEnabled = FeatureFlags.instance.isSecurityOptionsEnabled()
        if (isSecurityOptionsEnabled) {
            view?.showSecurityOptions()
        } else if (!isSecurityOptionsEnabled) {
            view?.hideSecurityOptions()
        }
    }

    /**
     * The use case call is wrapped in await; a failure carries a ProfileError and a success
     * carries Unit.
     */
    private suspend fun deleteUser(): Result<ProfileError, Unit> = await { deleteUserUseCase.execute() }
    /**
     * Maps each document type to the camel-case name sent with DocumentClickEvent.
     */
    private fun documentTypeName(type: DocumentType): String {
        return when(type) {
            DocumentType.ID_CARD -> "idCard"
            DocumentType.DRIVING_LICENSE -> "drivingLicense"
            DocumentType.SELF_PORTRAIT -> "selfPortrait"
            DocumentType.SIGNED_LETTER -> "signedLetter"
            DocumentType.UNKNOWN -> "unknown"
        }
    }

    companion object {
        /**
         * Shared by every tracked button, document and screen-view event from this presenter.
         */
        private const val SCREEN_NAME = "My account"
    }

    /**
     * The presenter reads profileData from the view and drives it only through these show, hide
     * and navigate calls.
     */
    interface ProfileView : LifecycleView {
        val profileData: ProfileData

        fun clearProfile()
        fun showDeleteAccountDialog()
        fun hidePendingVerification()
        fun showPaymentFailedState()
        fun enableNotifications()
        fun disableNotifications()
        fun close()
        /**
         * Takes a route factory from String to Screen; the handlers pass route objects from the
         * navigation package.
         */
        fun navigate(route: (String) -> Screen)
        fun showExpiredStatus()
        fun showBirthDate(birthDate: String)
        fun showBirthPlace(birthPlace: String)
        fun showAddress(address: String)
        fun showEmailAddress(emailAddress: String)
        fun showPhoneNumber(phoneNumber: String)
        fun showFirstName(firstName: String?)
        fun showSurname(surname: String)
        fun showBankAccount(bankAccount: String)
        fun showUnverifiedStatus()
        fun showManualVerification()
        fun showContent()
        fun showDocuments(documents: List<ProfileEntry>)
        fun hideSecurityOptions()
        fun showSecurityOptions()
        fun showDeleteProgress()
        fun hideDeleteProgress()
        fun showDeleteSuccess()
        fun showIncompleteProfileDialog()
        fun hidePhoneNumber()
        fun hideSurname()
        fun hideFirstName()
        fun hideDocuments()
        fun hideBirthDate()
        fun hideBirthPlace()
        fun hideAddress()
        fun hideEmailAddress()
        fun hideBankAccount()
        fun showPendingVerification()
        fun showServerError()
        fun showTimeoutError()
        fun showSessionExpiredError()
        fun showOfflineError()
        fun showError(errorMessage: String)
        fun hideAddressSection()
        fun showAddressSection()
        fun showPhoneNumberEditor()
        fun showRfidUnavailable()
        fun showPhoneNumberList()
        fun hideCardNumber()

        fun hideEditAddress()
        fun hideEditPersonalData()
        fun hideCard()
        fun showCard()
        fun showCardNumber(cardNumber: String)
        fun showCardUnavailable()
        fun hideCardSection()
        fun showCardSection()
        fun showFloor(floor: String)
        fun hideFloor()
        fun showPostalCode(postalCode: String)
        fun hidePostalCode()
        fun showCity(city: String)
        fun hideCity()
        fun hideBlockedStatus()
        fun runAction(command: (String) -> Screen)
        fun showPendingPaymentDialog()
        fun showActiveTripDialog()
        fun showAttemptsDialog()
        fun showCredentialsDialog()
    }

}
