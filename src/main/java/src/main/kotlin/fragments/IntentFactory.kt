package fragments

import android.content.Context
import android.content.Intent

/** Intents for the app's own screens; null when the screen isn't part of this build. */
object IntentFactory {
    fun create(context: Context, className: String): Intent? =
        runCatching { Class.forName(className) }.getOrNull()?.let { Intent(context, it) }
}
