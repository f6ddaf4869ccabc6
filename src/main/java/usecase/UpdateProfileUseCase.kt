/*
 * Sends a partial profile update that holds only the parameters that are set. Null values are
 * dropped. The address fields go in as one nested "address" map, and only when at least one of
 * them is set.
 */
package usecase

import profile.ProfileError
import profile.UpdateProfileParams
import result.Result
import seat.code.emobility.api.profile.ProfileApi

/** Writes the fields of [UpdateProfileParams] that are set: the personal data and the invoicing address. */
class UpdateProfileUseCase(private val api: ProfileApi) {
    fun execute(params: UpdateProfileParams): Result<ProfileError, Unit> =
        Result.tryToWithError({
            val address = mapOf("street" to params.street, "flat" to params.floor, "postalCode" to params.postalCode, "city" to params.city)
                .filterValues { it != null }
            // For example, only name "Ana" and city "Bilbao" set gives {name=Ana,
            // address={city=Bilbao}}.
            val attributes = mapOf("name" to params.name, "surname" to params.surname, "birthDate" to params.birthdate)
                .filterValues { it != null } + (if (address.isEmpty()) emptyMap() else mapOf("address" to address))
            api.updateProfile(attributes)
            Unit
        }) { it.toProfileError() }
}
