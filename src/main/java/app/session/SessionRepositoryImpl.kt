/*
 * Keeps the signed-in session. Tokens, user id and email go to SessionStorage, the login method
 * goes to OfflineStorage, and a shared state flow reports signed-in status. That flow is seeded at
 * construction from isAuthorized, set to Success when an access token is saved and set to Failure
 * when the session is removed. Failed reads become SessionFailure values instead of exceptions.
 */
package app.session

import app.mapping.model.toPersistedSessionType
import app.mapping.model.toSessionType
import app.storage2.OfflineStorage
import app.storage2.SessionStorage
import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import failure.SessionFailure
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.Logger
import mobility.service.LoginMethod
import mobility.service.Outcome
import mobility.service.Session
import seat.code.emobility.exceptions.utils.ExceptionReport

class SessionRepositoryImpl(
    private val exceptionReport: ExceptionReport,
    private val sessionPreferences: SessionStorage,
    private val offlinePreferences: OfflineStorage,
    private val _isSignedInMutableStateFlow: MutableStateFlow<Outcome?>,
) : SessionRepository {

    init {
        // Start-up status depends only on whether a non-empty refresh token is stored.
        _isSignedInMutableStateFlow.value = if (isAuthorized().isRight()) Outcome.Success else Outcome.Failure
    }

    override val userId: Either<SessionFailure, String>
        get() =
            try {
                val userId = sessionPreferences.getUserId()
                // Null and empty both count as missing. A SecurityException is reported and also
                // mapped to NotFound, so callers cannot tell the two cases apart.
                if (userId.isNullOrEmpty()) {
                    SessionFailure.NotFound.left()
                } else {
                    userId.right()
                }
            } catch (e: SecurityException) {
                Logger.error("Error getting userId from SessionPreference: $e")
                exceptionReport.report(e)
                SessionFailure.NotFound.left()
            }

    override val userEmailHash: Either<SessionFailure, String>
        get() =
            try {
                val userEmailHash = sessionPreferences.getUserEmailHashes()
                if (userEmailHash.isNullOrEmpty()) {
                    SessionFailure.NotFound.left()
                } else {
                    userEmailHash.right()
                }
            } catch (e: SecurityException) {
                Logger.error("Error getting userEmailHash from SessionPreferences: $e")
                exceptionReport.report(e)
                SessionFailure.NotFound.left()
            }

    /**
     * Saves in a fixed order and stops at the first InvalidValue, but earlier writes stay stored.
     * For example, a valid access token with an empty refresh token leaves the access token saved
     * and isSignedIn at Success, while the call still returns Left.
     */
    override fun saveSession(session: Session): Either<SessionFailure, Unit> {
        return saveAccessToken(session.accessToken)
            .flatMap { saveRefreshToken(session.refreshToken) }
            .flatMap { saveUserId(session.userId) }
            .flatMap { saveUserEmail(session.email) }
    }

    private fun saveAccessToken(accessToken: String): Either<SessionFailure, Unit> {
        return if (accessToken.isEmpty()) {
            SessionFailure.InvalidValue.left()
        } else {
            sessionPreferences.setAccessToken(accessToken)
            _isSignedInMutableStateFlow.value = Outcome.Success
            Unit.right()
        }
    }

    /**
     * The email is stored without any check, so an empty email still yields Right.
     */
    private fun saveUserEmail(email: String): Either<SessionFailure, Unit> {
        return Unit.right().also { sessionPreferences.setUserEmailRaw(email) }
    }

    private fun saveRefreshToken(refreshToken: String): Either<SessionFailure, Unit> {
        return if (refreshToken.isEmpty()) {
            SessionFailure.InvalidValue.left()
        } else {
            sessionPreferences.setRefreshToken(refreshToken)
            Unit.right()
        }
    }

    private fun saveUserId(userId: String): Either<SessionFailure, Unit> {
        // Unlike the token checks, isBlank also rejects whitespace-only ids such as " ".
        return if (userId.isBlank()) {
            SessionFailure.InvalidValue.left()
        } else {
            Unit.right().also { sessionPreferences.setUserId(userId) }
        }
    }

    override fun isAuthorized(): Either<SessionFailure, Unit> {
        // A SecurityException while reading is logged, reported and treated like a missing token
        // rather than rethrown.
        try {
            val refreshToken = sessionPreferences.getRefreshToken()
            if (refreshToken.isNullOrEmpty()) {
                return SessionFailure.NotFound.left()
            }
            return Unit.right()
        } catch (error: SecurityException) {
            Logger.error("Error getting refreshToken from SessionPreferences to know if user is authorized: $error")
            exceptionReport.report(error)
            return SessionFailure.NotFound.left()
        }
    }

    /**
     * The injected flow itself is returned, so anyone holding that MutableStateFlow shares this
     * value and can change it.
     */
    override val isSignedIn: StateFlow<Outcome?>
        get() = _isSignedInMutableStateFlow

    override val sessionType: Either<SessionFailure, LoginMethod>
        get() =
            Either.catch {
                // Anything thrown by the read or by toSessionType is caught and logged, then
                // replaced by NotFound, which drops the cause.
                offlinePreferences.getSessionType().toSessionType()
            }.mapLeft {
                Logger.error("Could not get session type")
                SessionFailure.NotFound
            }

    override fun saveSessionType(sessionType: LoginMethod): Either<SessionFailure, Unit> {
        return Either.catch {
            // map { } reduces the storage call's result to Unit. Failures are logged before being
            // mapped to StorageFailure.
            offlinePreferences.saveSessionType(sessionType.toPersistedSessionType())
        }.map { }.onLeft {
            Logger.error("Session type NOT saved")
        }.mapLeft { SessionFailure.StorageFailure }
    }

    override fun removeSession(): Either<SessionFailure, Unit> {
        return Either.catch {
            // The steps run in order inside one catch. If a clear throws, the later clears are
            // skipped, isSignedIn stays unchanged and StorageFailure is returned.
            sessionPreferences.clear()
            offlinePreferences.clearMainStateTrip()
            offlinePreferences.clearSessionType()
            _isSignedInMutableStateFlow.value = Outcome.Failure
        }.map { }.onLeft {
            Logger.error("Session NOT removed")
        }
            .mapLeft {
                SessionFailure.StorageFailure
            }
    }
}
