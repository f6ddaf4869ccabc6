package app.documents.domain

import app.documents.UploadError
import app.documents.usecase.toDocumentType
import java.io.File
import result.Result
import seat.code.emobility.api.profile.ProfileApi

/** Sends a document part's picture as a new document of the profile, under the document type that the part is filed under. */
class PostDocumentUseCase(private val api: ProfileApi) {
    fun execute(documentId: String, file: File): Result<UploadError, Unit> =
        Result.tryToWithError({ api.postDocument(documentId.toDocumentType(), file) }) { UploadError.Refused }
}

/** Sends a document part's picture in place of the one the profile has. */
class UpdateDocumentUseCase(private val api: ProfileApi) {
    fun execute(documentId: String, file: File): Result<UploadError, Unit> =
        Result.tryToWithError({ api.updateDocument(documentId.toDocumentType(), file) }) { UploadError.Refused }
}
