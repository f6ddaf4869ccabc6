package routedata

import android.content.Context

/** The routes module's local source (issue 16), as it binds it; nothing asks the container for it. */
interface DocumentDataSource

class BookingLocalDataSource(private val context: Context) : DocumentDataSource
