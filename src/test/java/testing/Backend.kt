package testing

import backend.StandInBackend

/** One stand-in backend for the tests of this run, started on first use. */
object Backend {
    val server = StandInBackend()

    val url: String by lazy { server.start() }
}
