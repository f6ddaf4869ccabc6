package mainstate

import app.mainstate2.GetMainStateUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.ResetMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.ResetReason
import app.mobility.booking.VehicleType
import app.storage2.OfflineStorage
import appstate.Bindings
import arrow.core.Either
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

/** The booking's main state, through the container's use cases: its guarded transitions and its reset rules. */
@RunWith(RobolectricTestRunner::class)
class MainStateTest {
    private val update by lazy { Bindings.di.direct.instance<UpdateMainStateUseCase>() }
    private val reset by lazy { Bindings.di.direct.instance<ResetMainStateUseCase>() }
    private val state get() = Bindings.di.direct.instance<ObserveMainStateUseCase>().getState().value

    private val poi = BookingState.PoiDetail("poi", 41.4, 2.2)
    private val plan = BookingState.RidePlanning()
    private val trip = BookingState.TripActivated("booking", "vehicle", VehicleType.CAR, 1_000L, "ref")

    @Test
    fun theStateMovesOnlyAlongItsTransitions() {
        // From Finished, where the process starts, planning waits for Idle.
        update(poi)
        assertEquals(BookingState.Finished, state)
        update(BookingState.Idle)
        update(poi)
        update(plan)
        assertEquals(plan, state)

        assertEquals(Either.Right(trip), update(trip))
        assertNotNull(Bindings.di.direct.instance<OfflineStorage>().getMainStateTrip())
        // A trip leaves neither for Idle nor for planning, and an update to Finished is ignored.
        update(BookingState.Idle)
        update(poi)
        update(BookingState.Finished)
        assertEquals(Either.Right(trip), Bindings.di.direct.instance<GetMainStateUseCase>()())
    }

    @Test
    fun eachStateResetsForItsOwnReasons() {
        update(BookingState.Idle)
        update(plan)
        reset(ResetReason.First)
        assertEquals(plan, state)
        reset(ResetReason.Third)
        assertEquals(BookingState.Idle, state)

        update(trip)
        reset(ResetReason.Second)
        assertEquals(trip, state)
        reset(ResetReason.Fourth)
        assertEquals(BookingState.Idle, state)
        // Idle with Second brings back the trip that storage kept.
        reset(ResetReason.Second)
        assertEquals(trip, state)

        update(BookingState.PreparationStarted("booking"))
        reset()
        assertEquals(BookingState.Idle, state)
    }
}
