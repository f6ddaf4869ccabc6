package usecase

import errors.ApiException
import errors.InternalServerErrorException
import errors.UnauthorizedException
import java.net.SocketTimeoutException
import profile.ProfileError

/** The profile error that a failed profile call stands for. */
internal fun Throwable.toProfileError(): ProfileError = when {
    this is UnauthorizedException -> ProfileError.SessionExpired
    this is InternalServerErrorException -> ProfileError.ServerError
    this is SocketTimeoutException || cause is SocketTimeoutException -> ProfileError.Timeout
    // The API layer reports a server that can't be reached as "500".
    this is ApiException && errorCode == "500" -> ProfileError.Offline
    else -> ProfileError.Unknown
}
