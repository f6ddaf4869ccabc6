package seat.code.galnotec.api

import seat.code.emobility.exceptions.utils.ExceptionReport

/** The API layer's reporting, under the names the galnotec-side APIs call. */
fun getExceptionReporter(): ExceptionReport = seat.code.emobility.api.exceptionReporter

fun reportException(error: Exception, exceptionReporter: ExceptionReport) =
    seat.code.emobility.api.reportException(error, exceptionReporter)
