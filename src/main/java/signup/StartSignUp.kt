package signup

import android.content.Context
import androidx.fragment.app.Fragment
import app.navigation.Screen
import app.navigation.SignUpRoute
import appstate.Bindings
import org.kodein.di.direct
import org.kodein.di.instance

/** Opens the sign-up screen by its route, with the app's navigator. */
fun Fragment.startSignUp() {
    Bindings.di.direct.instance<(Context?, (String) -> Screen) -> Unit>()(context, SignUpRoute.route)
}
