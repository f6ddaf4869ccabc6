package app.mobility.booking

import java.io.Serializable

/** A stop of a ride plan: which one, and its name as shown. */
data class Stop(val id: String, val name: String? = null) : Serializable
