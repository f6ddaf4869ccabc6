package fragments

import android.content.Context
import android.content.Intent

/** Intents for the app's own screens. */
object IntentFactory {
    fun create(context: Context, activity: Class<*>): Intent? = Intent(context, activity)
}
