/*
 * Models three ways of being contacted, each instance getting a fresh random id that data-class
 * equality ignores.
 */
package app.profile.model

import java.util.UUID

sealed class ContactOption(val id: String = UUID.randomUUID().toString()) {

  data class ContactPhone(val phone: String) : ContactOption()

  data class ContactForm(val formUrl: String) : ContactOption()

  data class ContactChat(val chatUrl: String) : ContactOption()
}
