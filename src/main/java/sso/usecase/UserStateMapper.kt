/*
 * Picks the navigation route factory for a user's SealedOption state; each result takes a token
 * and builds a Screen.
 */
package sso.usecase

import app.navigation.CreateProfileRoute
import app.navigation.DocumentRoutes
import app.navigation.main
import app.navigation.PritaVioRegistrationRoutes
import mobility.service.SealedOption
import app.navigation.Screen

class UserStateMapper {
    fun mapUserState(userState: SealedOption): (token: String) -> Screen {
        // The when has no else branch, so any new SealedOption value must be mapped here before
        // the code compiles.
        return when (userState) {
            SealedOption.SessionNotAvailable,
            SealedOption.ProfileVerified,
            SealedOption.ProfileCompleted -> main

            SealedOption.ProfileNotCreated -> CreateProfileRoute.factory
            SealedOption.MissingDocuments -> DocumentRoutes.requisiteFlowFor
            SealedOption.PaymentMethodRequired -> PritaVioRegistrationRoutes.pritaVioRegistrationRoute
        }
    }
}
