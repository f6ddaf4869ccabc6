package seat.code.android.core.telematics.continental.extension

import result.Result
import result.ResultFactory

/**
 * Transorm block to Result data type.
 *
 * @param block Function0<R>
 *
 * @return Result<Throwable, R>
 */
internal fun <R> catchErrors(block: () -> R): Result<Throwable, R> = try {
    ResultFactory.success(block())
} catch (throwable: Throwable) {
    // Every Throwable, including Error subclasses, becomes a failure instead of propagating.
    ResultFactory.failure(throwable)
}
