package legal.usecase

import app.config.FeatureFlags
import legal.LegalUrlError
import legal.model.LegalDocument
import result.Result

/** The page of a legal document on the project's server. */
class GetLegalUrlUseCase {
    fun execute(document: LegalDocument): Result<LegalUrlError, String> =
        Result.Success("${FeatureFlags.current().getUrl().trimEnd('/')}/legal/${document.path}")
}
