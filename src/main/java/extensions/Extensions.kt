package extensions

import android.content.Context
import android.content.Intent
import kotlin.reflect.KClass

fun buildIntent(context: Context, target: Class<*>): Intent? = Intent(context, target)

fun KClass<*>.getClassName(): String = fragments.getClassName(this)
