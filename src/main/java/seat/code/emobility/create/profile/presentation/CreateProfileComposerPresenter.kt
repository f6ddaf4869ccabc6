package seat.code.emobility.create.profile.presentation

import alvalin.service.repository.ConfigurationRepository
import app.lifecycle.LifecyclePresenter
import app.mapper2.toCreateProfileApiModel
import app.navigation.RegistrationCompletedRoute
import app.navigation.Screen
import app.profile.FieldType
import app.view.BaseView
import profile.CreateProfileInput
import q70.PersonData
import result.Result
import seat.code.emobility.api.profile.ProfileApi

/**
 * The create-profile screen: reads the fields that the project asks of a customer and shows them as a form, sends
 * the profile that the form gives, and once it is created tells the user and goes on to the registration's end.
 * Closing or cancelling asks first; a configuration that doesn't load offers to load it again.
 */
class CreateProfileComposerPresenter(
    private val configurationRepository: ConfigurationRepository,
    private val profileApi: ProfileApi,
) : LifecyclePresenter<CreateProfileComposerPresenter.View>() {

    interface View : BaseView {
        fun showConfiguration(configuration: List<PersonData>)
        fun showInfoDialog()
        fun onConfirm()
        fun onRetry()
        fun navigate(command: (String) -> Screen)
        fun showError(errorMessage: String)
        fun showLoading()
        fun hideLoading()
        fun close()
    }

    override fun onViewBound(firstTime: Boolean) {
        if (firstTime) loadConfiguration()
    }

    fun onRetry() = loadConfiguration()

    /** The form's values by field: each field type's name, and the address's postal code and city. */
    fun onCreateProfile(values: Map<String, String>) {
        fun value(key: String) = values[key]?.trim()?.takeIf { it.isNotEmpty() }
        val input = CreateProfileInput(
            name = value(FieldType.NAME.name),
            surname = value(FieldType.SURNAME.name),
            birthDate = value(FieldType.BIRTH_DATE.name),
            street = value(FieldType.ADDRESS.name),
            city = value(KEY_CITY),
            postalCode = value(KEY_POSTAL_CODE),
        )
        perform {
            view?.showLoading()
            val created = await { runCatching { profileApi.createProfile(input.toCreateProfileApiModel()) } }
            view?.hideLoading()
            created.fold(
                onSuccess = { view?.showInfoDialog() },
                onFailure = { view?.showError(it.message.orEmpty()) },
            )
        }
    }

    fun onInfoClick() {
        view?.navigate(RegistrationCompletedRoute.factory)
        view?.close()
    }

    fun onClose() {
        view?.onConfirm()
    }

    fun onCancel() {
        view?.onConfirm()
    }

    fun onConfirm() {
        view?.close()
    }

    private fun loadConfiguration() {
        perform {
            view?.showLoading()
            val configuration = await { configurationRepository.serviceConfiguration }
            view?.hideLoading()
            when (configuration) {
                is Result.Success -> view?.showConfiguration(
                    configuration.value.fields.orEmpty().map { PersonData(fieldType = it, value = null, label = null) },
                )
                is Result.Failure -> view?.onRetry()
            }
        }
    }

    companion object {
        /** The form's keys of the address's postal code and city, beside the field types' names. */
        const val KEY_POSTAL_CODE = "POSTAL_CODE"
        const val KEY_CITY = "CITY"
    }
}
