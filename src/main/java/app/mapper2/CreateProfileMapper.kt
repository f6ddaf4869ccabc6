/*
 * Converts the profile creation input into the API model, copying the name fields and birth date
 * directly and gathering the flat street, city, postal code and country fields into a nested
 * address model.
 */
package app.mapper2

import profile.CreateProfileInput
import seat.code.emobility.api.profile.model.CreateProfileApiModel
import seat.code.emobility.api.profile.model.ProfilesAddressApiModel

internal fun CreateProfileInput.toCreateProfileApiModel(): CreateProfileApiModel =
    CreateProfileApiModel(
        name = name,
        surname = surname,
        birthdate = birthDate,
        address = toProfilesAddressApiModel()
    )

private fun CreateProfileInput.toProfilesAddressApiModel(): ProfilesAddressApiModel =
    ProfilesAddressApiModel(
        street = street,
        city = city,
        postalCode = postalCode,
        country = country
    )
