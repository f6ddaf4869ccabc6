package app.ui.extensions

import android.content.Context

/** What the app adds to a web view's user agent: its package and version, so that its pages know who asks. */
fun Context.userAgentSuffix(): String {
    val version = runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull()
    return "$packageName/${version ?: "0"}"
}
