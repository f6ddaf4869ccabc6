package app.session

import arrow.core.Either
import failure.SessionFailure
import kotlinx.coroutines.flow.StateFlow
import mobility.service.LoginMethod
import mobility.service.Outcome
import mobility.service.Session

/**
 * Encapsulates all session/token related data.
 *
 */
interface SessionRepository {
    /**
     * @return [Either.Left] with [SessionFailure.NotFound] or\n
     *         [Either.Right] with [String]
     */
    val userId: Either<SessionFailure, String>

    /**
     * @return [Either.Left] with [SessionFailure.NotFound] or\n
     *         [Either.Right] with [String]
     */
    val userEmailHash: Either<SessionFailure, String>

    /**
     * Store session tokens and user id.
     *
     * @property accessToken: stored access token.
     * @property refreshToken: stored refresh token.
     * @property userId: stored user id.
     * @property user email: stored user email.
     *
     * @return [Either.Right] or [Either.Left] with [SessionFailure.InvalidValue]
     */
    fun saveSession(session: Session): Either<SessionFailure, Unit>

    /**
     * isAuthorized is used to know if user has session
     *
     * @return [Either.Left] with [SessionFailure.NotFound] or Unit\n
     *         if values aren't found on AuthPreferences
     */
    fun isAuthorized(): Either<SessionFailure, Unit>

    /**
     * Success once a session is saved or found in storage, and Failure when none exists at start
     * or after removal. Observers get these changes as they happen, while isAuthorized only reads
     * storage once.
     */
    val isSignedIn: StateFlow<Outcome?>

    /**
     * Reads session type from storage
     *
     * @return [Either.Left] with [SessionFailure.NotFound] or\n
     *         [Either.Right] with [LoginMethod]\n
     *         if value can't be read from [OfflineStorage]
     */
    val sessionType: Either<SessionFailure, LoginMethod>

    /**
     * Stores session type
     *
     * @property sessionType: stored session type.
     *
     * @return [Either.Right] or [Either.Left] with [SessionFailure.StorageFailure]\n
     *         if value isn't saved to [OfflineStorage]
     */
    fun saveSessionType(sessionType: LoginMethod): Either<SessionFailure, Unit>

    /**
     * Remove all session data and trips
     *
     * @return [Either.Right] or [Either.Left] with [SessionFailure.StorageFailure]\n
     *         if value isn't saved to [SessionStorage]
     */
    fun removeSession(): Either<SessionFailure, Unit>
}
