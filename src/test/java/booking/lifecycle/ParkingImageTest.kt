package booking.lifecycle

import appstate.Bindings
import arrow.core.Either
import evvaren.BookingEvvaRenRepository
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import outcome.Outcome
import testing.Backend

/**
 * J25, its upload (the parking-photo screen stays out of the build): the photo goes to the booking's parking
 * images; an upload for a booking that isn't the user's comes back as Outcome.Empty.
 */
@RunWith(RobolectricTestRunner::class)
class ParkingImageTest {
    @Test
    fun theParkingPhotoIsUploadedForTheUsersBookingOnly() {
        Session.signIn()
        val id = Session.book()
        val photo = File.createTempFile("parking", ".jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val repository = Bindings.di.direct.instance<BookingEvvaRenRepository>()

        assertEquals(Either.Right(Unit), repository.postEvvaRen(id, photo))
        assertEquals(true, (Backend.server.parkingImageSize(id) ?: 0) > 2048)
        assertEquals(Either.Left(Outcome.Empty), repository.postEvvaRen("999", photo))
    }
}
