/*
 * Two singleton states, Default and Empty, carrying no data.
 */
package app.profile.model

sealed class ContactState {
  object Default : ContactState()

  object Empty : ContactState()
}
