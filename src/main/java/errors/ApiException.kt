package errors

/** A failed API call: "500" when the server can't be reached, "1001" when its answer can't be read, else the server's code. */
open class ApiException(val errorCode: String, message: String = "") : Exception(message)
