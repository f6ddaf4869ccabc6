/*
 * Maps the document screens' dialog icons, texts and content container to generated Android
 * resource ids, grouped by purpose so callers pick an id by its role rather than by its resource
 * name. Every value is an Int id taken from R. Nothing here loads or formats a resource, so
 * callers still resolve each id through Android's Resources or a view.
 */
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
    val account_feedback_dialog_title = R.string.account_feedback_dialog_title
    val general_dialog_button_understood = R.string.general_dialog_button_understood
    /**
     * The four document types each point at their own string, so a screen picks the label by type
     * without building it.
     */
    val document_type_id_card = R.string.document_id_card
    val document_type_driving_license = R.string.document_driving_license
    val document_type_self_portrait = R.string.document_self_portrait
    val document_type_signed_letter = R.string.document_signed_letter
    val general_unsaved_alert_dialog_title = R.string.general_unsaved_alert_dialog_title
    val profile_information_button_secondary = R.string.profile_information_button_secondary
}

/** The containers that the document screens swap their content in. */
object ContainerIds {
    /**
     * An R.id view id, unlike the drawable and string ids above, so it names a view inside an
     * already inflated layout.
     */
    val documents = R.id.documents
}
