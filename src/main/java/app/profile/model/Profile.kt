/*
 * Profile with an optional id and email, marked java.io.Serializable.
 */
package app.profile.model

import java.io.Serializable

data class Profile(
  val id: String? = null,
  val email: String? = null,
) : Serializable
