/*
 * Binds the profile_content layout, a ScrollView holding the status panels, the personal,
 * invoicing, card and documents sections, a separator, a logout container and a delete button. The
 * constructor looks each id up with require and passes each included section's root to that
 * section's own bind, so the nested bindings are built and checked in the same pass. Construction
 * stops at the first missing id with a NullPointerException naming its resource, and a section's
 * own missing views fail inside its bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/**
 * Binding for the profile_content layout. Every view below is required, and bind() throws if one is missing.
 */
public final class ProfileBinding implements ViewBinding {
    private final android.widget.ScrollView rootView;
    public final ProfileBlockedStatusBinding profileBlockedStatus;
    public final ProfilePendingVerificationStatusBinding profilePendingVerificationStatus;
    public final ProfilePersonalBinding profileContentPersonal;
    public final android.view.View profileInvoicingSeparator;
    public final ProfileInvoicingBinding profileContentInvoicing;
    public final ProfileCardBinding profileContentCard;
    public final ProfileDocumentsBinding profileContentDocuments;
    public final android.widget.FrameLayout profileLogoutContainer;
    public final android.widget.TextView profileDeleteButton;

    private ProfileBinding(final android.widget.ScrollView root) {
        rootView = root;
        // Order matters only for errors: the first absent id in this sequence is the one reported.
        profileBlockedStatus = ProfileBlockedStatusBinding.bind(require(root, R.id.profile_blocked_status));
        profilePendingVerificationStatus = ProfilePendingVerificationStatusBinding.bind(require(root, R.id.profile_pending_verification_status));
        profileContentPersonal = ProfilePersonalBinding.bind(require(root, R.id.profile_content_personal));
        profileInvoicingSeparator = require(root, R.id.profile_invoicing_separator);
        profileContentInvoicing = ProfileInvoicingBinding.bind(require(root, R.id.profile_content_invoicing));
        profileContentCard = ProfileCardBinding.bind(require(root, R.id.profile_content_card));
        profileContentDocuments = ProfileDocumentsBinding.bind(require(root, R.id.profile_content_documents));
        profileLogoutContainer = require(root, R.id.profile_logout_container);
        profileDeleteButton = require(root, R.id.profile_delete_button);
    }

    @Override
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    public static ProfileBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.profile_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileBinding bind(final View root) {
        // A root that is not a ScrollView fails this cast before any lookup runs.
        return new ProfileBinding((android.widget.ScrollView) root);
    }

    /**
     * The return type is inferred from the assignment, so a view of the wrong class fails with
     * ClassCastException at the field, not here; getResourceName turns the id into its
     * package:type/entry name for the message.
     */
    private static <T extends View> T require(final View root, final int id) {
        final T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
