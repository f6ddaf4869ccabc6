/*
 * Binds the registration_completed layout: a LinearLayout with a title, a description, a closure
 * text, a steps block, a warning block and a close button. The two blocks get nested bindings:
 * Steps, with an icon and a title for each of the profile, documents and payment steps, and
 * Warning, with only its root. inflate builds the binding directly, and every lookup goes through
 * ViewBindings.findChildViewById without a null check, so an absent id leaves its field null
 * rather than failing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;

/** Binding for the registration's last screen: its texts, the pending steps, the skipped steps' warning and close. */
public final class RegistrationCompletedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final TextView description;
    public final TextView registrationCompletedClosure;
    public final Steps registrationCompletedSteps;
    public final Warning registrationCompletedWarning;
    public final Button registrationCompletedClose;

    private RegistrationCompletedBinding(final LinearLayout rootView) {
        this.rootView = rootView;
        this.title = ViewBindings.findChildViewById(rootView, R.id.title);
        this.description = ViewBindings.findChildViewById(rootView, R.id.description);
        this.registrationCompletedClosure = ViewBindings.findChildViewById(rootView, R.id.registration_completed_closure);
        // The found view is cast to LinearLayout for the Steps constructor; if the id is absent,
        // Steps is still created, around a null root.
        this.registrationCompletedSteps = new Steps(ViewBindings.findChildViewById(rootView, R.id.registration_completed_steps));
        // Same pattern as the steps: Warning wraps whatever view the id yields, null included.
        this.registrationCompletedWarning = new Warning(ViewBindings.findChildViewById(rootView, R.id.registration_completed_warning));
        this.registrationCompletedClose = ViewBindings.findChildViewById(rootView, R.id.registration_completed_close);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RegistrationCompletedBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                                       final boolean attachToParent) {
        // There is no bind method, so this is the one path to the private constructor; attaching
        // needs a non-null parent.
        final View root = inflater.inflate(R.layout.registration_completed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new RegistrationCompletedBinding((LinearLayout) root);
    }

    /** The profile, documents and payment steps, each an icon and a title. */
    public static final class Steps implements ViewBinding {
        private final LinearLayout rootView;
        public final ImageView profileStepIcon;
        public final TextView profileStepTitle;
        public final ImageView documentsStepIcon;
        public final TextView documentsStepTitle;
        public final ImageView paymentStepIcon;
        public final TextView paymentStepTitle;

        /**
         * Package-private, so only code in this package builds it; the enclosing binding passes
         * the steps block found under its root.
         */
        Steps(final LinearLayout rootView) {
            this.rootView = rootView;
            // The search starts from the steps block, so these ids are resolved within it rather
            // than across the whole screen.
            this.profileStepIcon = ViewBindings.findChildViewById(rootView, R.id.profile_step_icon);
            this.profileStepTitle = ViewBindings.findChildViewById(rootView, R.id.profile_step_title);
            this.documentsStepIcon = ViewBindings.findChildViewById(rootView, R.id.documents_step_icon);
            this.documentsStepTitle = ViewBindings.findChildViewById(rootView, R.id.documents_step_title);
            this.paymentStepIcon = ViewBindings.findChildViewById(rootView, R.id.payment_step_icon);
            this.paymentStepTitle = ViewBindings.findChildViewById(rootView, R.id.payment_step_title);
        }

        @Override
        public LinearLayout getRoot() {
            return rootView;
        }
    }

    /** The warning that steps were skipped. */
    public static final class Warning implements ViewBinding {
        private final LinearLayout rootView;

        /**
         * Holds only the root; the warning's content is reached through getRoot.
         */
        Warning(final LinearLayout rootView) {
            this.rootView = rootView;
        }

        @Override
        public LinearLayout getRoot() {
            return rootView;
        }
    }
}
