package extensions

import android.content.Context
import android.content.Intent

fun buildIntent(context: Context, target: Class<*>): Intent? = Intent(context, target)

