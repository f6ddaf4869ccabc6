package app.localization

import java.util.Locale

/** The user's language, as the backend takes it. */
class ViewModelFactory {
    fun currentLocale(): String = Locale.getDefault().toLanguageTag()
}
