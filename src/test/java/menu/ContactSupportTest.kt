/*
 * Tests the contact support screen, reached the way the app reaches it. The navigator from the
 * app-wide container starts an intent from a bare host activity. The test checks that the manifest
 * resolves that intent to ContactSupportActivity, then builds that activity from the same intent.
 * Rows are read once all three are laid out, and each click is checked against the next intent the
 * activity started; web view rows are decoded from the encodedUrl query parameter. One test calls
 * the actions provider directly to check the form URL's encoding and what a blank phone or chat
 * setting gives.
 */
package menu

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.chat.DefaultActionsProvider
import app.config3.AppConfigurationValues
import app.datasource.ChatDataSource
import app.navigation.Screen
import app.navigation.SupportRoute
import app.profile.model.ContactOption
import app.storage2.SessionStorage
import auth.usecase.SignInUseCase
import appstate.Bindings
import java.time.Duration
import l4.a_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.SignedInUser
import seat.code.emobility.R
import seat.code.emobility.contactsupport.view.ContactSupportActivity
import seat.code.emobility.contactsupport.view.ContactSupportFragment
import testing.Backend
import testing.idleUntil

/** Contact support lists the build's phone, form and chat; the phone dials, the form (a signed-in user's) and the chat open in the web view. */
@RunWith(RobolectricTestRunner::class)
class ContactSupportTest {

    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    /**
     * Returns the started support activity, failing early if the route's intent resolves to any
     * other activity.
     */
    private fun openContactSupport(): FragmentActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The navigator is a function of a context and a route factory; it starts the route's
        // intent from the given host.
        val navigate: (Context?, (String) -> Screen) -> Unit = Bindings.di.direct.instance()
        navigate(host, SupportRoute.factory)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ContactSupportActivity::class.java.name, host.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        return Robolectric.buildActivity(ContactSupportActivity::class.java, intent).setup().get()
    }

    /** The page that a web view route opens. */
    private fun webPage(activity: Activity): String? =
        Uri.parse(shadowOf(activity).nextStartedActivity.dataString).getQueryParameter("encodedUrl")?.let { java.net.URLDecoder.decode(it, "UTF-8") }

    @Test
    fun eachContactOptionOpensItsWayAndTheFormCarriesTheSignedInUsersEmail() {
        val user = SignedInUser()
        // Signs in so the stored email is the one the form row must carry.
        Bindings.di.direct.instance<SignInUseCase>().signIn(user.email, "secret-1")
        val activity = openContactSupport()
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        // Rows bind asynchronously; three children means phone, form and chat have all arrived.
        idleUntil { list.childCount == 3 }
        fun row(index: Int) = list.getChildAt(index)
        assertEquals(listOf("Call us", "Write to us", "Chat with us"), (0 until 3).map { row(it).requireViewById<TextView>(R.id.title).text.toString() })

        // Each row takes one click a second, counted from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The phone row starts a dial intent whose data is the configured number as a tel: URI.
        row(0).performClick()
        assertEquals("tel:+34900100200", shadowOf(activity).nextStartedActivity.dataString)
        row(1).performClick()
        // Two decodings happen here: the encodedUrl parameter, then the form's own email
        // parameter, which must equal the signed-in address.
        assertEquals(user.email, Uri.parse(webPage(activity)).getQueryParameter("email"))
        row(2).performClick()
        assertEquals("https://support.mobility.example/chat", webPage(activity))

        // The toolbar's only image button is its navigation button, and clicking it finishes the
        // activity.
        val toolbar = activity.requireViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<ImageButton>().single().performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theFormCarriesTheUserAndAnUnsetOptionIsLeftOut() {
        // Writes the user id and email straight into session storage, so the provider reads them
        // without a sign-in.
        val storage = Bindings.di.direct.instance<SessionStorage>()
        // The id holds a space and an ampersand, which the expected form URL shows as user+1%262,
        // just as the email's @ becomes %40.
        storage.setUserId("user 1&2")
        storage.setUserEmailRaw("ana@example.com")
        val values = Bindings.di.direct.instance<AppConfigurationValues>()

        val signedIn = DefaultActionsProvider(ChatDataSource(storage), values).getActions() as a_2.c_2
        // Expected order is phone, form, then chat, each built from the configuration values and
        // the stored user.
        assertEquals(
            listOf(
                ContactOption.ContactPhone("+34900100200"),
                ContactOption.ContactForm("https://support.mobility.example/form?email=ana%40example.com&userid=user+1%262"),
                ContactOption.ContactChat("https://support.mobility.example/chat"),
            ),
            signedIn.d(),
        )

        // A copy of the configuration with empty phone and chat leaves those two slots null while
        // the form keeps the middle place.
        val noPhoneNorChat = DefaultActionsProvider(ChatDataSource(storage), values.copy(CONTACT_PHONE = "", CONTACT_CHAT_URL = "")).getActions() as a_2.c_2
        assertEquals(listOf(null, ContactOption.ContactForm("https://support.mobility.example/form?email=ana%40example.com&userid=user+1%262"), null), noPhoneNorChat.d())
    }

    @Test
    fun theOptionsLoadAgainWhenTheScreensViewIsMadeAgain() {
        val user = SignedInUser()
        Bindings.di.direct.instance<SignInUseCase>().signIn(user.email, "secret-1")
        val activity = openContactSupport()
        idleUntil { activity.requireViewById<RecyclerView>(R.id.recycler_view).childCount == 3 }

        // The same fragment gets a new view, bound to the same presenter.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ContactSupportFragment>().single()
        // Detach then attach with commitNow destroys and recreates the fragment's view at once
        // while keeping the same fragment instance.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        // Three rows again shows that the options reach the new view, not only the first one.
        idleUntil { list.childCount == 3 }
        assertEquals(3, list.childCount)
    }
}
