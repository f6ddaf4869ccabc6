/*
 * Picks the terms-of-use text for the current service value. When isSharing holds it looks up one
 * string resource by name, when isAlvaLin holds it looks up another, and otherwise it returns an
 * empty string. The default lookup also returns an empty string when the named resource is missing
 * or is blank after trimming.
 */
package app.pass.format

import android.content.Context
import app.ui.extensions.getStringOrDefault
import auth.usecase.ServiceListUseCase
import mobility.service.isAlvaLin
import mobility.service.isSharing

class TermsOfUseProvider(
    private val context: Context,
    private val userServiceStreamUseCase: ServiceListUseCase,
    private val getStringOrEmptyPlaceholder: (String) -> String = { key ->
        context.getStringOrDefault(
            stringName = key,
            ifTrimmedEmpty = { "" },
            ifNotFound = { "" }
        )
    }
) {

    fun getTermsOfUse(): String {
        val currentService = userServiceStreamUseCase.getServices().value

        // Sharing is checked first, so the sharing text wins when both checks hold.
        if (currentService.isSharing()) {
            return getStringOrEmptyPlaceholder(STRING_TERMS_OF_USE)
        }

        if (currentService.isAlvaLin()) {
            return getStringOrEmptyPlaceholder(STRING_TERMS_OF_USE_ALVALIN)
        }

        return ""
    }

    companion object {
        private const val STRING_TERMS_OF_USE =
            "order_summary_pass_terms_of_use_sharing"
        private const val STRING_TERMS_OF_USE_ALVALIN =
            "order_summary_pass_terms_of_use_alvalin"
    }
}
