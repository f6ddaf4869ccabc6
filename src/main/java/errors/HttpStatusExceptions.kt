package errors

/** The backend's refusals by HTTP status, each with the error code and title of its answer. */
class UnauthorizedException(errorCode: String, message: String = "") : ApiException(errorCode, message)

class ForbiddenException(errorCode: String, message: String = "") : ApiException(errorCode, message)

class NotFoundException(errorCode: String, message: String = "") : ApiException(errorCode, message)

class ConflictException(errorCode: String, message: String = "") : ApiException(errorCode, message)

class InternalServerErrorException(errorCode: String, message: String = "") : ApiException(errorCode, message)
