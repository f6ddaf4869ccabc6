package extensions

import android.content.Context

/** The installed app's own package details. */
object AppInfo {
    fun versionName(context: Context): String =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull().orEmpty()
}
