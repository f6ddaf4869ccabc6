package resources

import seat.code.emobility.R

/** The registration's last screen's layout. */
object BindingInflaters {
    val registrationCompleted = R.layout.registration_completed
}

/** The registration's last screen's texts, verified or not yet. */
object RegistrationCompletedStrings {
    val verifiedTitle = R.string.registration_completed_verified_title
    val verifiedDescription = R.string.registration_completed_verified_description
    val unverifiedTitle = R.string.registration_completed_unverified_title
    val unverifiedDescription = R.string.registration_completed_unverified_description
}
