package extensions

import android.content.Context
import android.content.Intent

fun buildIntent(context: Context, target: Class<*>): Intent? = Intent(context, target)


/** Opens [url] in the app that handles it, a browser for a web page. */
fun openUrl(context: Context, url: String) {
    context.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Marks a value that is deliberately not used. */
fun Any.ignore() = Unit

/** Marks a branch that deliberately does nothing. */
fun Any.doNothing() = Unit
