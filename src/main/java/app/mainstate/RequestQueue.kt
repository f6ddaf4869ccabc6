package app.mainstate

/** The driver's main-state holder under the name the DI and the app-state use case give it; they call no members on it. */
interface RequestQueue
