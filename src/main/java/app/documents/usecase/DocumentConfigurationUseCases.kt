package app.documents.usecase

import app.documents.DocumentInfo
import app.documents.DocumentParentType
import app.documents.DocumentPartType
import app.documents.model.SaveRemoteDocumentConfigurationError
import app.documents.session.DocumentsSession
import app.navigation.Screen
import app.navigation.main
import errors.NotFoundException
import result.Result
import seat.code.emobility.api.profile.ProfileApi
import seat.code.emobility.api.profile.model.getDocuments
import seat.code.emobility.api.projectconfiguration.ProjectConfigurationApi
import seat.code.emobility.api.projectconfiguration.model.DocumentTypeApiModel

/**
 * Keeps, for the upload flow, the parts of each document that the project asks for and the profile has not sent:
 * a document type that the profile has counts as sent.
 */
class SaveRemoteDocumentConfigurationUseCase(
    private val projectConfigurationApi: ProjectConfigurationApi,
    private val profileApi: ProfileApi,
) {
    fun execute(): Result<SaveRemoteDocumentConfigurationError, Unit> =
        Result.tryToWithError({
            val sent = profileApi.getProfile().getDocuments().mapNotNull { it.documentType }.toSet()
            DocumentsSession.configuration = projectConfigurationApi.documentParts().filter { part ->
                when (part.partType) {
                    DocumentPartType.ID_CARD -> DocumentTypeApiModel.ID_CARD !in sent
                    DocumentPartType.ID_CARD_BACK -> DocumentTypeApiModel.ID_CARD_BACK !in sent
                    else -> part.parentType !in sent.map { type -> type.toParentType() }
                }
            }
        }) { if (it is NotFoundException) SaveRemoteDocumentConfigurationError.NotFound else SaveRemoteDocumentConfigurationError.Connection }
}

/** The document parts still to send. */
class GetLocalDocumentConfigurationUseCase {
    fun execute(): Result<Nothing, List<DocumentInfo>> = Result.success(DocumentsSession.configuration)
}

/** Drops the document parts that were sent. */
class RemoveLocalDocumentConfigurationUseCase {
    fun execute(sent: List<DocumentInfo>): Result<Nothing, List<DocumentInfo>> =
        Result.success((DocumentsSession.configuration - sent.toSet()).also { DocumentsSession.configuration = it })
}

/** Forgets the flow's document parts. */
class CleanLocalDocumentConfigurationUseCase {
    fun execute() = DocumentsSession.clear()
}

/** Where the app goes once every document is sent: its home. */
class GetNextStepNavigationCommandUseCase {
    fun execute(): (String) -> Screen = main
}

/** The parts of the documents that the project asks for, as the upload screens take them. */
private fun ProjectConfigurationApi.documentParts(): List<DocumentInfo> =
    getProjectConfiguration().documents.orEmpty()
        .filter { it.type != null }
        .flatMap { document ->
            val parent = document.type.toParentType()
            document.parts.orEmpty().ifEmpty { listOf(null) }.map { part ->
                val name = part?.type ?: document.type!!.name
                DocumentInfo(name, parent, name.toPartType(), isComplete = true)
            }
        }

/** The parts of one document that the project asks for, whether or not the profile has sent it. */
class GetRemoteDocumentPartsUseCase(private val projectConfigurationApi: ProjectConfigurationApi) {
    fun execute(parent: DocumentParentType): Result<SaveRemoteDocumentConfigurationError, List<DocumentInfo>> =
        Result.tryToWithError({ projectConfigurationApi.documentParts().filter { it.parentType == parent } }) {
            if (it is NotFoundException) SaveRemoteDocumentConfigurationError.NotFound else SaveRemoteDocumentConfigurationError.Connection
        }
}

private fun DocumentTypeApiModel?.toParentType() = when (this) {
    DocumentTypeApiModel.ID_CARD, DocumentTypeApiModel.ID_CARD_BACK -> DocumentParentType.ID_CARD
    DocumentTypeApiModel.DRIVING_LICENSE -> DocumentParentType.DRIVING_LICENSE
    DocumentTypeApiModel.SELF_PORTRAIT -> DocumentParentType.SELF_PORTRAIT
    DocumentTypeApiModel.SIGNED_LETTER -> DocumentParentType.SIGNED_LETTER
    else -> DocumentParentType.UNKNOWN
}

private fun String.toPartType() = when (this) {
    "ID_CARD" -> DocumentPartType.ID_CARD
    "ID_CARD_BACKSIDE" -> DocumentPartType.ID_CARD_BACK
    "DRIVING_LICENSE", "DRIVING_LICENSE_FRONT" -> DocumentPartType.DRIVING_LICENSE_FRONT
    "DRIVING_LICENSE_BACK", "DRIVING_LICENSE_BACKSIDE" -> DocumentPartType.DRIVING_LICENSE_BACK
    "SELF_PORTRAIT" -> DocumentPartType.SELF_PORTRAIT
    "SIGNED_LETTER" -> DocumentPartType.SIGNED_LETTER
    else -> DocumentPartType.UNKNOWN
}

/** The profile's document type that a part is filed under, as [DocumentTypeApiModel] names it: both sides of a licence are its DRIVING_LICENSE. */
internal fun String.toDocumentType() = when (toPartType()) {
    DocumentPartType.DRIVING_LICENSE_FRONT, DocumentPartType.DRIVING_LICENSE_BACK -> DocumentTypeApiModel.DRIVING_LICENSE.name
    else -> this
}
