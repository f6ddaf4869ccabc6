package app.intent.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

// Launches the given intent unchanged and hands back the raw activity result.
class IntentPassThroughContract : ActivityResultContract<Intent, ActivityResult>() {

    /**
     * The input intent is launched as given, with no extras added.
     */
    override fun createIntent(context: Context, input: Intent) = input

    /**
     * Result code and data are not checked here, so callers must inspect resultCode themselves.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)

    companion object
}
