package app.config

import environment.currentEnvironment

/**
 * The flavour's switches; [instance] is the one the app runs with. Features are off unless a job needs them (the
 * menu's entries, the estimates); keys are empty and URLs point at the environment's server.
 */
class FeatureFlags(
    /** The application id that deep links open; null opens them in this app. */
    val appId: String? = null,
    private val multiRequisite: Boolean = false,
    private val multiProject: Boolean = false,
    /** Whether the project selector opens at the start: its list where [multiProject] is on, else the access code. */
    private val projectSelectable: Boolean = multiProject,
    /** The tenant whose projects the backend lists. */
    private val tenantId: String = "mobility",
    /** Intent flags added to the screens the routes open. */
    val screenFlags: Int = 0,
    /** Whether routes demand a valid session before they open. */
    val isStrictSession: Boolean = false,
    /** Whether the trip onboarding comes before a booking starts. */
    private val tripOnboarding: Boolean = false,
    val isCarOnboardingEnabled: Boolean = false,
    val isMotorcycleEnabled: Boolean = false,
    val isBicycleEnabled: Boolean = false,
    val isCarWemoveEnabled: Boolean = false,
    val isCarSharingEnabled: Boolean = false,
    val isTalnoTorEnabled: Boolean = false,
    val talnoTorServiceIds: List<String> = emptyList(),
    val busServiceId: String = "",
    val carServiceId: String = "",
    val bicycleServiceId: String = "",
    val motorcycleServiceId: String = "",
    /** Whether the API calls carry the project's anonymous token when no user is signed in. */
    val isAnonymousEnabled: Boolean = true,
    val anonymousToken: String = "",
    private val accessToken: String = "",
    private val minPasswordLength: Int = 8,
    private val marketing: Boolean = false,
    private val invitationCode: Boolean = false,
    private val guestUser: Boolean = false,
    val isVelvaToEnabled: Boolean = true,
    /** The checkout lists the project's tariff with the passes, as the one paid as the trip goes. */
    val isPayAsYouGoEnabled: Boolean = false,
    val buy: Boolean = true,
    private val rfid: Boolean = false,
    private val notifications: Boolean = false,
    private val securityOptions: Boolean = false,
    private val voucherList: Boolean = false,
    private val contactSupport: Boolean = true,
    private val tipsHistory: Boolean = true,
    /** The menu's Notifications entry: off, as no screen of this build answers its link (mobility://user-notifications). */
    private val menuNotifications: Boolean = false,
    private val serviceHours: Boolean = true,
    private val unpairMotorcycle: Boolean = false,
    val authenticatedUnlinkRFIDCard: Boolean = false,
    private val locationCheck: Boolean = false,
    private val telematics: Boolean = false,
    private val braze: Boolean = false,
    private val sharingOsTelematics: Boolean = false,
    val sharingOsAppKey: String = "",
    val sharingOsPartnerKey: String = "",
    private val amplitudeApiKey: String = "",
    private val adjustAppToken: String = "",
    private val supportEmail: String = "",
    /** Polling periods, in milliseconds. */
    val pollingPeriod: Long = 10_000L,
    val mobilityOptionsTickerInterval: Long = 30_000L,
    private val pausedVehiclePollingInterval: Long = 10_000L,
    private val vehicleRoadPollingSeconds: Long = 30L,
) {
    /** Whether the user picks a project at the start. */
    fun isMultiProjectSelectable() = projectSelectable

    fun isMultiProjectEnabled() = multiProject

    fun multiProject() = multiProject

    fun isExitProjectVisible() = multiProject

    fun getTenantId() = tenantId

    /** Whether screens check several requisites at once. */
    fun isEnabled() = multiRequisite

    fun isMultiRequisiteEnabled() = multiRequisite

    val isMultiRequisite get() = multiRequisite

    fun requiresSession() = isStrictSession

    fun isOnboardingEnabled() = tripOnboarding

    fun getUrl() = currentEnvironment().apiBaseUrl

    fun getMobileScheme() = currentEnvironment().deepLinkScheme

    fun deeplinkHost() = currentEnvironment().deepLinkScheme

    fun getPaymentMethodUrl() = "${currentEnvironment().apiBaseUrl}/api/payments/gateway"

    val paymentUrl get() = getPaymentMethodUrl()

    fun useAnonymousToken() = isAnonymousEnabled

    fun accessToken() = accessToken

    fun minPasswordLength() = minPasswordLength

    fun minLength() = minPasswordLength

    fun isMarketingEnabled() = marketing

    fun isInvitationCodeEnabled() = invitationCode

    fun isGuestUserConfig() = guestUser

    fun isRfidEnabled() = rfid

    fun isNotificationsEnabled() = notifications

    fun isSecurityOptionsEnabled() = securityOptions

    fun isVoucherListEnabled() = voucherList

    fun isContactSupportEnabled() = contactSupport

    fun isTipsHistoryEnabled() = tipsHistory

    fun isMenuNotificationsEnabled() = menuNotifications

    fun isServiceHoursEnabled() = serviceHours

    fun isUnpairMotorcycleEnabled() = unpairMotorcycle

    fun isLocationCheckEnabled() = locationCheck

    fun isTelematicsEnabled() = telematics

    fun isBrazeEnabled() = braze

    fun isSharingOsTelematicsEnabled() = sharingOsTelematics

    fun amplitudeApiKey() = amplitudeApiKey

    fun adjustAppToken() = adjustAppToken

    fun supportEmail() = supportEmail

    fun notificationChannelId() = "mobility"

    fun notificationChannelName() = "Mobility"

    fun pausedVehiclePollingInterval() = pausedVehiclePollingInterval

    fun getVehicleRoadPollingFrequencyInSeconds() = vehicleRoadPollingSeconds

    /** The callers read the one [instance] through these names and groups. */
    companion object {
        @JvmStatic
        @get:JvmName("currentFlags")
        var instance = FeatureFlags()

        fun get() = instance

        fun getInstance() = instance

        fun instance() = instance

        fun current() = instance

        fun defaults() = instance

        fun experimental() = instance

        fun getConfig() = instance

        fun toggles() = instance

        fun environment() = instance

        fun signUp() = instance

        fun passwordPolicy() = instance

        fun trackingConfig() = instance

        fun projectConfig() = instance

        val navigation get() = instance

        val requisites get() = instance

        val isInvitationCodeFlowEnabled get() = instance.isInvitationCodeEnabled()
    }
}

/** The app's feature flags, as the DI modules read them. */
fun featureFlags() = FeatureFlags.instance
