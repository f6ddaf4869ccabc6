package routedata

import android.content.Context

/** The routes module's local source, as it binds it; nothing asks the container for it. */
interface DocumentDataSource

class BookingLocalDataSource(private val context: Context) : DocumentDataSource
