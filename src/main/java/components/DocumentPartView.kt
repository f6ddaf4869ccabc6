/*
 * Builds three children in code and stacks them vertically: a label, an image whose height comes
 * from a dimension resource, and a status line. setupView picks the label from the part type.
 * setImage shows the decoded picture and clears the status. showUploaded and showError set the
 * status text and colour, and reset puts back the placeholder and an empty status in the default
 * colour.
 */
package components

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.documents.DocumentPartType
import java.io.File
import seat.code.emobility.R

/** A document part on the upload screen: its name, the picture taken of it, and whether it was sent or is missing. */
class DocumentPartView(context: Context) : LinearLayout(context) {
    private val label = TextView(context)
    private val image = ImageView(context).apply { setImageResource(R.drawable.ic_document_placeholder) }
    private val status = TextView(context)
    /**
     * Captured before any colour change, so that showUploaded and reset can restore the original
     * colour list after showError has replaced it.
     */
    private val defaultStatusColors = status.textColors

    init {
        orientation = VERTICAL
        addView(label)
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.document_part_height)))
        addView(status)
    }

    fun setupView(type: DocumentPartType?) {
        // A null type, or any type not listed, falls to the unknown label.
        label.setText(
            when (type) {
                DocumentPartType.ID_CARD -> R.string.document_part_id_front
                DocumentPartType.ID_CARD_BACK -> R.string.document_part_id_back
                DocumentPartType.DRIVING_LICENSE_FRONT -> R.string.document_part_licence_front
                DocumentPartType.DRIVING_LICENSE_BACK -> R.string.document_part_licence_back
                DocumentPartType.SELF_PORTRAIT -> R.string.document_self_portrait
                DocumentPartType.SIGNED_LETTER -> R.string.document_signed_letter
                else -> R.string.document_unknown
            }
        )
    }

    fun setImage(file: File) {
        // decodeFile returns null when the file cannot be decoded, which leaves the image view
        // empty rather than showing the placeholder.
        image.setImageBitmap(BitmapFactory.decodeFile(file.path))
        status.text = ""
    }

    fun showUploaded() {
        status.setText(R.string.document_part_sent)
        status.setTextColor(defaultStatusColors)
    }

    fun showError() {
        status.setText(R.string.document_part_missing)
        status.setTextColor(context.getColor(R.color.profile_delete_icon))
    }

    fun reset() {
        image.setImageResource(R.drawable.ic_document_placeholder)
        status.text = ""
        status.setTextColor(defaultStatusColors)
    }
}
