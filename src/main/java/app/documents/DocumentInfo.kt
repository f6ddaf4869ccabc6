package app.documents

import android.os.Parcel
import android.os.Parcelable

/** A document group that the profile must send: ID, driving licence, selfie or signed letter. */
enum class DocumentParentType { ID_CARD, DRIVING_LICENSE, SELF_PORTRAIT, SIGNED_LETTER, UNKNOWN }

/** One side or picture of a document, which the user photographs on its own. */
enum class DocumentPartType { ID_CARD, ID_CARD_BACK, DRIVING_LICENSE_FRONT, DRIVING_LICENSE_BACK, SELF_PORTRAIT, SIGNED_LETTER, UNKNOWN }

/**
 * A document part that the project asks for: [name] is the type the backend files it under, which also names it
 * on screen; [isComplete] when the project's configuration describes it whole, [isSuccessful] once it was sent.
 */
data class DocumentInfo(
    val name: String,
    val parentType: DocumentParentType,
    val partType: DocumentPartType,
    val isComplete: Boolean = true,
    val isSuccessful: Boolean = false,
) : Parcelable {
    val id: String get() = name

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(parentType.name)
        parcel.writeString(partType.name)
        parcel.writeInt(if (isComplete) 1 else 0)
        parcel.writeInt(if (isSuccessful) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DocumentInfo> {
        override fun createFromParcel(parcel: Parcel) = DocumentInfo(
            parcel.readString().orEmpty(),
            DocumentParentType.valueOf(parcel.readString()!!),
            DocumentPartType.valueOf(parcel.readString()!!),
            parcel.readInt() == 1,
            parcel.readInt() == 1,
        )

        override fun newArray(size: Int) = arrayOfNulls<DocumentInfo>(size)
    }
}

/** A document part's picture, ready to send. */
data class DocumentUpload(val name: String, val file: java.io.File?)

/** Why a document part could not be sent. */
sealed class UploadError {
    object ModeUnknown : UploadError()
    object Skipped : UploadError()
    object Refused : UploadError()
}
