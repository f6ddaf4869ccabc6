package resources

import seat.code.emobility.R

/** The icons that the document screens' dialogs show. */
object IconIds {
    val alert = R.drawable.ic_warning
    val error = R.drawable.ic_error
}

/** The texts of the document screens. */
object StringIds {
    val alertTitle = R.string.documents_alert_title
    val alertSubtitle = R.string.documents_alert_subtitle
    val alertPositive = R.string.documents_alert_positive
    val alertNegative = R.string.documents_alert_negative
    val idCardLabel = R.string.documents_id_card_description
    val selfPortraitLabel = R.string.documents_self_portrait_description
    val documentsGetImages = R.string.documents_get_images
    val documentsErrorDialogTitle = R.string.documents_error_dialog_title
    val documentsErrorDialogSubtitle = R.string.documents_error_dialog_subtitle
    val documentsErrorDialogPositive = R.string.documents_error_dialog_positive
}
