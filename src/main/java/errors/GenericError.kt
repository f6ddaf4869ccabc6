package errors

import android.content.Context
import android.widget.Toast
import appstate.Bindings
import org.kodein.di.direct
import org.kodein.di.instance
import seat.code.emobility.R

/** Tells the user that something failed, where the screen has no error of its own to show. Runs on the main thread. */
fun showGenericError() {
    val context = Bindings.di.direct.instance<Context>()
    Toast.makeText(context, context.getString(R.string.generic_error), Toast.LENGTH_LONG).show()
}
