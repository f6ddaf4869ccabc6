/*
 * Inflates fragment_sso_complete_account, whose root is a ScrollView, and holds the country code
 * and phone inputs, the terms and privacy checkboxes with their link texts and error labels, and
 * the next button. inflate is the only entry point: it inflates without attaching, adds the root
 * to the parent when asked, and then the constructor resolves each field from the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import seat.code.emobility.R;
import sso.ui.LinkTextView;

/** Binding for the SSO account's completion: country code, phone, the consents with their links and errors, next. */
public final class SsoCompleteAccountBinding implements ViewBinding {
    private final ScrollView rootView;
    public final EditText countryCode;
    public final TextView countryCodeError;
    public final TextInputLayout phoneLayout;
    public final EditText phone;
    public final CheckBox termsAndConditionsCheck;
    public final LinkTextView termsAndConditionsText;
    public final TextView termsAndConditionsError;
    public final CheckBox privacyPolicyCheck;
    public final LinkTextView privacyPolicyText;
    public final TextView privacyPolicyError;
    public final Button next;

    private SsoCompleteAccountBinding(final ScrollView rootView) {
        this.rootView = rootView;
        // findChildViewById searches only below the root and returns null for an id the layout
        // lacks. A required lookup would fail here, but this one leaves the field null. A view of
        // another type fails the cast when it is assigned.
        this.countryCode = ViewBindings.findChildViewById(rootView, R.id.country_code);
        this.countryCodeError = ViewBindings.findChildViewById(rootView, R.id.country_code_error);
        this.phoneLayout = ViewBindings.findChildViewById(rootView, R.id.phone_layout);
        this.phone = ViewBindings.findChildViewById(rootView, R.id.phone);
        this.termsAndConditionsCheck = ViewBindings.findChildViewById(rootView, R.id.terms_and_conditions_check);
        this.termsAndConditionsText = ViewBindings.findChildViewById(rootView, R.id.terms_and_conditions_text);
        this.termsAndConditionsError = ViewBindings.findChildViewById(rootView, R.id.terms_and_conditions_error);
        this.privacyPolicyCheck = ViewBindings.findChildViewById(rootView, R.id.privacy_policy_check);
        this.privacyPolicyText = ViewBindings.findChildViewById(rootView, R.id.privacy_policy_text);
        this.privacyPolicyError = ViewBindings.findChildViewById(rootView, R.id.privacy_policy_error);
        this.next = ViewBindings.findChildViewById(rootView, R.id.next);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static SsoCompleteAccountBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                                    final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_sso_complete_account, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent. The inflated root, not the
            // parent, is wrapped either way.
            parent.addView(root);
        }
        // There is no bind method, so a view tree inflated elsewhere cannot be wrapped. The cast
        // throws if the root is not a ScrollView.
        return new SsoCompleteAccountBinding((ScrollView) root);
    }
}
