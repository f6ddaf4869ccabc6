package beldelin.map.presentation

import app.mobility.booking.BookingState
import com.google.maps.android.PolyUtil
import map.marker2.ApiLocation
import result.Result

/** The next step, run only on success; a failure passes through. */
inline fun <E, A, B> Result<E, A>.process(onSuccess: (A) -> Result<E, B>): Result<E, B> = flatMap(onSuccess)

/** The value of whichever branch ran. */
inline fun <E, A, R> Result<E, A>.process(onSuccess: (A) -> R, onFailure: (E) -> R): R = fold(onFailure, onSuccess)

fun <A> A.runResult(): Result<Nothing, A> = Result.Success(this)

fun <E> E.runResultF(): Result<E, Nothing> = Result.Failure(this)

@JvmName("failureOf")
fun <E> runResultF(error: E): Result<E, Nothing> = Result.Failure(error)

/** [block]'s value; Unit as the failure when it throws. */
inline fun <A> runResultTCatching(block: () -> A): Result<Unit, A> = Result.tryToWithError(block) { }

/** Decodes an encoded polyline into its points. */
object PolylineDecoder {
    fun decode(polyline: String): List<ApiLocation> = PolyUtil.decode(polyline).map { ApiLocation(it.latitude, it.longitude) }
}

/** Where a detail state's option stands. */
fun BookingState.MobilityOptionsDetail.location() = ApiLocation(latitude, longitude)

fun BookingState.StationOptionsDetail.location() = ApiLocation(latitude, longitude)

/** The map's route, as the analytics see it: the option or booking, the route's duration and the destination. */
class AnalyticsEvent(
    screen: String,
    id: String,
    duration: Long? = null,
    latitude: Double,
    longitude: Double,
) : app.analytics.AnalyticsEvent {
    override val params: Map<String, String> = listOfNotNull(
        "screen" to screen, "id" to id, duration?.let { "duration" to it.toString() },
        "latitude" to latitude.toString(), "longitude" to longitude.toString(),
    ).toMap()
}
