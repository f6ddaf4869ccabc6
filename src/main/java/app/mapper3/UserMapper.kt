/*
 * Copies locale, email and phone prefix and number from UserApiModel onto User unchanged.
 */
package app.mapper3

import mobility.service.User
import seat.code.emobility.api.profile.model.UserApiModel

fun UserApiModel.toUserInfo(): User {
    return User(
        locale = locale,
        email = email,
        mobilePhonePrefix = mobilePhonePrefix,
        mobilePhoneNumber = mobilePhoneNumber,
    )
}
