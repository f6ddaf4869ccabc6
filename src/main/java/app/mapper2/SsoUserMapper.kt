/*
 * Converts SSO user info from the API into the profile model field by field, with the nested API
 * address converted separately through toUserAddress.
 */
package app.mapper2

import profile.SsoUserInfo
import profile.UserAddress
import seat.code.emobility.api.user.model.SSOUserAddressApiModel
import seat.code.emobility.api.user.model.SSOUserInfoApiModel

internal fun SSOUserInfoApiModel.toUserInfo() = SsoUserInfo(
    email = email,
    birthdate = birthdate,
    familyName = familyName,
    givenName = givenName,
    locale = locale,
    phoneNumber = phoneNumber,
    address = address.toUserAddress(),
    sub = sub
)

internal fun SSOUserAddressApiModel.toUserAddress() = UserAddress(
    country = country,
    locality = locality,
    postalCode = postalCode,
    region = region,
    streetAddress = streetAddress
)
