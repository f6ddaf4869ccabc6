package seat.code.emobility.api.instrumentation.model

/** The first error of a JSON:API error answer: its code and title. */
data class HttpError(val code: String, val title: String)
