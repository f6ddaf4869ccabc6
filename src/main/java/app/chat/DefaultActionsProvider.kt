/*
 * Turns the stored profile and configured contact values into the contact options shown in chat.
 * getActions reads a profile from the data source and maps it to three slots in fixed order:
 * phone, form, chat. A slot is null when its configuration is empty or, for the form, when the
 * profile lacks contact details. The phone option is built once and reused across calls.
 */
package app.chat

import app.config3.AppConfigurationValues
import app.datasource.ChatDataSource
import app.profile.model.ContactOption
import app.profile.model.ContactState
import app.profile.model.Profile
import app.profile.model.hasContactDetails
import java.net.URLEncoder
import l4.a_2
import l4.b_2

class DefaultActionsProvider(
    private val dataSource: ChatDataSource,
    private val appConfigurationValues: AppConfigurationValues
) : ActionsProvider {

    /**
     * Built on first read and then kept, so a phone number changed in configuration later is not
     * picked up; an empty number leaves this slot null.
     */
    private val chatAction: Lazy<ContactOption.ContactPhone?> =
        lazy {
            when (val number = appConfigurationValues.getContactPhone()) {
                "" -> {
                    null
                }

                else -> {
                    ContactOption.ContactPhone(number)
                }
            }
        }

    // Without a profile the actions are built from an empty one.
    override fun getActions(): a_2<Nothing, List<ContactOption?>> {
        return when (val result = getProfile()) {
            is a_2.c_2 -> b_2.b(result.d().toContactOptions())
            is a_2.b_2 -> b_2.b(Profile().toContactOptions())
        }
    }

    private fun getProfile(): a_2<ContactState, Profile> {
        return dataSource.get()
    }

    private fun Profile.toContactOptions(): List<ContactOption?> {
        val formAction = buildFormAction(appConfigurationValues.getContactFormUrl(), this)
        val chatAction = buildChatAction(appConfigurationValues.getContactChatUrl())
        // Nulls stay in the list, so callers always get three entries even when nothing is
        // configured.
        return listOf(getChatAction(), formAction, chatAction)
    }

    private fun getChatAction(): ContactOption? {
        return chatAction.value
    }

    private fun buildFormAction(formUrl: String, profile: Profile) =
        when {
                // A form link is built only when a form URL is configured and the profile has the user's
                // contact.
                formUrl.isNotEmpty() && profile.hasContactDetails() -> {
                    val email = URLEncoder.encode(profile.email.orEmpty(), "UTF-8")
                    val userId = URLEncoder.encode(profile.id.orEmpty(), "UTF-8")
                    val url = "${formUrl}?email=${email}&userid=${userId}"
                    ContactOption.ContactForm(url)
                }

                else -> null
            }

    private fun buildChatAction(chatUrl: String): ContactOption? {
        // The option's URL is read again from configuration; the argument only decides whether the
        // option is returned.
        val url = appConfigurationValues.getContactChatUrl()
        val action = ContactOption.ContactChat(url)
        return when {
            chatUrl.isNotEmpty() -> action

            else -> null
        }
    }
}
