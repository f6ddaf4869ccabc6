package resources

import seat.code.emobility.R

/** The phone verification's layout. */
object BindingInflater {
    val phoneVerification = R.layout.phone_verification
}

/** The tint of the phone verification's notices. */
object Dimens {
    val dialogBackground = R.color.d
}

/** The phone verification's notice icon. */
object IconResources {
    val errorIcon = R.drawable.d
}
