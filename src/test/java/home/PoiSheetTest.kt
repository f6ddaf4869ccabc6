/*
 * Runs the POI bottom sheet inside a bare activity against the test Backend and checks what it
 * shows for the selected point. The sheet starts hidden, and a use-case call with a point id fills
 * it. The test then reads the sheet's title, subtitle, details and link button, and checks the
 * link through the activity its click starts. A second point checks that missing details and a
 * missing page hide their views. Finally, a drag to hidden is replayed through the behavior's
 * internal state setter, and it must clear the selection and report a height of 0 to the
 * fragment's callback.
 */
package home

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.mainstate2.GetPoisUseCase
import app.mainstate2.ObservePoisUseCase
import app.mainstate2.RemovePoiUseCase
import appstate.Bindings
import arrow.core.Either
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import poi.sheet.LanvaTraFragment
import seat.code.emobility.R
import testing.Backend
import testing.idleUntil

/** The POI sheet shows the point the map selected, opens its page, and a close clears the selection. */
@RunWith(RobolectricTestRunner::class)
class PoiSheetTest {

    @Before
    fun pointAtTheBackend() {
        // Runs before each test, so the base URL is set before the fragment or any use case is
        // created.
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    @Test
    fun theSelectedPointIsShownWithItsLinkAndClosingClearsIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A value of -1 means the fragment's callback has not reported yet, so only a later report
        // of 0 passes the final check.
        var height = -1
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, LanvaTraFragment.create { visible, _ -> height = visible }).commitNow()
        val sheet = BottomSheetBehavior.from(activity.requireViewById<View>(R.id.bottomSheet))
        // With no point selected yet, the sheet settles hidden, and the later expand is checked
        // against that.
        idleUntil { sheet.state == BottomSheetBehavior.STATE_HIDDEN }

        // The map loads the points and a tap on one selects it.
        val pois = Bindings.di.direct.instance<GetPoisUseCase>()()
        // The cast fails the test if the use case returned Either.Left instead of the list.
        assertEquals(listOf("City Museum", "Charging hub"), (pois as Either.Right).value.map { it.name })
        // Calling this use case with an id is what puts that point in the sheet, as the wait on
        // the title below shows.
        Bindings.di.direct.instance<RemovePoiUseCase>()("poi-1")
        idleUntil { activity.requireViewById<TextView>(R.id.title).text == "City Museum" }
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
        assertEquals("Carrer Major 1", activity.requireViewById<TextView>(R.id.subtitle).text)
        assertEquals("Open every day from 10 to 20.", activity.requireViewById<TextView>(R.id.additionalDetails).text)

        val link = activity.requireViewById<Button>(R.id.button)
        assertEquals("Visit", link.text)
        link.performClick()
        // peek leaves the started intent in place, so the next line can take it with
        // nextStartedActivity.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val page = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("webview", page.host)
        // The page address travels inside the encodedUrl parameter and is URL-decoded once more
        // after Uri's own query decoding.
        assertEquals("https://museum.example/visit", page.getQueryParameter("encodedUrl")?.let { java.net.URLDecoder.decode(it, "UTF-8") })

        // A point without details or page shows neither.
        Bindings.di.direct.instance<RemovePoiUseCase>()("poi-2")
        idleUntil { activity.requireViewById<TextView>(R.id.title).text == "Charging hub" }
        // The sheet reuses the same button instance for the next point, so the reference taken
        // earlier still shows its visibility.
        assertEquals(View.GONE, link.visibility)
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.additionalDetails).visibility)

        // The user drags the sheet away: the selection is cleared and the map gets its height back.
        val settle = BottomSheetBehavior::class.java.getDeclaredMethod("setStateInternal", Int::class.java).apply { isAccessible = true }
        // setStateInternal is reached by reflection, and DRAGGING followed by HIDDEN replays the
        // state sequence of a user's drag.
        settle.invoke(sheet, BottomSheetBehavior.STATE_DRAGGING)
        settle.invoke(sheet, BottomSheetBehavior.STATE_HIDDEN)
        idleUntil { Bindings.di.direct.instance<ObservePoisUseCase>()().value == null }
        assertNull(Bindings.di.direct.instance<ObservePoisUseCase>()().value)
        // height holds the last first argument the callback received, so this checks that the hide
        // reported 0.
        assertTrue(height == 0)
    }
}
