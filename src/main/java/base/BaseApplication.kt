package base

import android.app.Application

/** The application base: what every flavour's application class extends. */
abstract class BaseApplication : Application()
