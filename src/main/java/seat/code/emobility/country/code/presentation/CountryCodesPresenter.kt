package seat.code.emobility.country.code.presentation

import app.countrycode.CountryCodes
import app.countrycode.model.CountryCode

/**
 * The country-code picker: every country at first, with the device's own on top; a search narrows the list by name,
 * ISO code or dialling code and hides the device's country; an empty list shows the empty view.
 */
class CountryCodesPresenter(private val countryCodes: CountryCodes) {

    interface View {
        fun showCountryCodes(countryCodes: List<CountryCode>)
        fun setDefaultCountryCode(countryCode: CountryCode)
        fun getCountryCodes(): List<CountryCode>
        fun showEmptyView()
        fun hideEmptyView()
        fun showDefaultCountryCode()
        fun hideDefaultCountryCode()
    }

    private var view: View? = null

    fun attachView(view: View, isFirstTime: Boolean) {
        this.view = view
        view.showCountryCodes(countryCodes.all())
        val default = countryCodes.default()
        if (default == null) {
            view.hideDefaultCountryCode()
        } else {
            view.setDefaultCountryCode(default)
            view.showDefaultCountryCode()
        }
    }

    fun onSearchQueryChanged(query: CharSequence?) {
        val view = view ?: return
        val text = query?.toString()?.trim().orEmpty()
        view.showCountryCodes(
            countryCodes.all().filter {
                it.name.contains(text, ignoreCase = true) || it.code.contains(text, ignoreCase = true) || it.dialCode.contains(text)
            }
        )
        val default = countryCodes.default()
        if (text.isEmpty() && default != null) view.showDefaultCountryCode() else view.hideDefaultCountryCode()
    }

    fun onItemsChanged() {
        val view = view ?: return
        if (view.getCountryCodes().isEmpty()) view.showEmptyView() else view.hideEmptyView()
    }
}
