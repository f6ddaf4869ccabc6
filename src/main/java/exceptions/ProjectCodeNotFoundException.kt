package exceptions

/** No anonymous token is given for the project code that was asked for. */
class ProjectCodeNotFoundException(val errorCode: String, message: String) : Exception(message)
