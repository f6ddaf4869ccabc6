/*
 * Decides the user's profile state by chaining three steps: require an authorized session, fetch
 * the profile, then attach the document types that the remote project configuration expects. The
 * first failing step yields an internal ProfileVerificationResult and skips the rest, and verify
 * maps that result to a SealedOption or a ProfileVerificationError. A loaded profile is judged by
 * its status, and statuses other than VERIFIED and UNKNOWN go to the injected ProfileCheckUseCase.
 */
package auth.usecase

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import configuration.GetRemoteProjectConfigurationUseCase
import failure.ProfileFetchError
import failure.ProfileVerificationError
import logging.Logger
import mobility.service.Profile
import mobility.service.SealedOption
import mobility.service.VerificationStatus
import remoteconfig.DocumentConfiguration
import app.session.ProfileRepository
import app.session.SessionRepository
import app.session.UserServiceRepository

class ProfileVerificationUseCase constructor(
    private val sessionRepository: SessionRepository,
    private val getProfileRepository: UserServiceRepository,
    private val userRepository: ProfileRepository,
    private val checkProfileUseCase: ProfileCheckUseCase,
    private val getRemoteProjectConfigurationUseCase: GetRemoteProjectConfigurationUseCase,
) {

    /**
     * These are the failure reasons carried on the Left side of the chain; verify maps each one to
     * a public result.
     */
    private sealed class ProfileVerificationResult {
        object ProfileUnavailableResult : ProfileVerificationResult()
        object ProfileNotFoundResult : ProfileVerificationResult()
        object ProfileVerifiedResult : ProfileVerificationResult()
        object ProfileEmptyResult : ProfileVerificationResult()
        object ProfileMissingResult : ProfileVerificationResult()
    }

    // Used when no profile was found: tells whether the user itself can be loaded.
    private fun resolveUserStatus(): ProfileVerificationResult =
        when (userRepository.get()) {
            is Either.Right -> ProfileVerificationResult.ProfileVerifiedResult
            is Either.Left -> ProfileVerificationResult.ProfileMissingResult
        }

    private fun loadDocumentsConfiguration(profile: Profile): Either<ProfileVerificationResult, Profile> =
        when (val result = getRemoteProjectConfigurationUseCase()) {
            is Either.Right -> {
                // Deleted entries are dropped first, then entries without a documentType. For
                // example, three entries with one deleted and one untyped leave a single type.
                val documentTypeList = result.value.documentTypes
                    .filterNot(DocumentConfiguration::isDeleted)
                    .mapNotNull(DocumentConfiguration::documentType)

                // Only expectedDocumentsConfiguration is replaced on the copied profile.
                Either.Right(profile.copy(expectedDocumentsConfiguration = documentTypeList))
            }

            is Either.Left -> {
                Logger.error("Error on getting documents configuration: ${result.value}")
                // A configuration failure ends verification as ProfileNotLoaded, even though the
                // profile itself loaded.
                Either.Left(ProfileVerificationResult.ProfileUnavailableResult)
            }
        }

    private fun loadUserProfile(): Either<ProfileVerificationResult, Profile> =
        when (val result = getProfileRepository.getUserServices()) {
            is Either.Right -> Either.Right(result.value)

            is Either.Left -> {
                Logger.error("Error on getting user profile: ${result.value}")

                Either.Left(
                    when (result.value) {
                        // Only NotFound triggers a user lookup. A found user means there is no
                        // profile yet (ProfileNotCreated); otherwise the result is Unverified.
                        // Every other fetch error becomes ProfileNotLoaded.
                        ProfileFetchError.NotFound -> resolveUserStatus()
                        else -> ProfileVerificationResult.ProfileEmptyResult
                    }
                )
            }
        }

    /**
     * An unauthorized session stops the chain before any fetch and ends as the Right value
     * SessionNotAvailable.
     */
    private fun loadSession(): Either<ProfileVerificationResult, Unit> =
        when (sessionRepository.isAuthorized()) {
            is Either.Right -> Either.Right(Unit)
            is Either.Left -> Either.Left(ProfileVerificationResult.ProfileNotFoundResult)
        }

    /**
     * Steps run in order and stop at the first Left. Two failure reasons come out as Right
     * options, so a Right does not by itself mean the profile is verified.
     */
    fun verify(): Either<ProfileVerificationError, SealedOption> =
        loadSession()
            .flatMap { loadUserProfile() }
            .flatMap { profile -> loadDocumentsConfiguration(profile) }
            .fold(
                ifLeft = { failure ->
                    when (failure) {
                        is ProfileVerificationResult.ProfileUnavailableResult ->
                            ProfileVerificationError.ProfileNotLoaded.left()

                        is ProfileVerificationResult.ProfileNotFoundResult ->
                            SealedOption.SessionNotAvailable.right()

                        is ProfileVerificationResult.ProfileVerifiedResult ->
                            SealedOption.ProfileNotCreated.right()

                        is ProfileVerificationResult.ProfileEmptyResult ->
                            ProfileVerificationError.ProfileNotLoaded.left()

                        is ProfileVerificationResult.ProfileMissingResult ->
                            ProfileVerificationError.Unverified.left()
                    }
                },
                ifRight = { profile ->
                    when (profile.status) {
                        VerificationStatus.VERIFIED -> SealedOption.ProfileVerified.right()

                        // UNKNOWN is treated as a failed load instead of being checked.
                        VerificationStatus.UNKNOWN -> ProfileVerificationError.ProfileNotLoaded.left()

                        else -> checkProfileUseCase.check(profile)
                    }
                },
            )
}
