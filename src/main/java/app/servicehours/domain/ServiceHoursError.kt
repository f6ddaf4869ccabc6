package app.servicehours.domain

/** Why the service hours could not be read; its text is what the user is shown. */
data class ServiceHoursError(val message: String) {
    override fun toString() = message
}
