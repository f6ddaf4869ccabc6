package app.screen

/** A screen's storage, as the core module binds it; nothing asks the container for it. */
interface DataSource

class Storage : DataSource

class ScreenInteractor(private val storageProvider: DataSource)
