package tl0;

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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import seat.code.emobility.R;

/** Binding for the sign-up form: its fields, their errors, the consents, the legal links and the buttons. */
public final class SignUpBinding implements ViewBinding {
    private final ScrollView rootView;
    public final Button back;
    public final Button save;
    public final TextInputEditText emailView;
    public final TextInputLayout emailInput;
    public final TextInputEditText confirmEmailView;
    public final TextInputLayout confirmEmailInput;
    public final TextInputEditText passwordView;
    public final TextInputLayout passwordInput;
    public final TextInputEditText phoneNumberView;
    public final TextInputLayout phoneNumberInput;
    public final EditText countryName;
    public final TextView countryCodeError;
    public final TextInputLayout invitationCodeLayout;
    public final TextInputEditText invitationCodeView;
    public final CheckBox tcNewsChk;
    public final TextView termsAndConditionsError;
    public final CheckBox btnDataPolicy;
    public final TextView privacyPolicyError;
    public final TextView marketingTitle;
    public final CheckBox marketingCheck;
    public final Button btnTermsConditions;
    public final Button btnPrivacyPolicy;

    private SignUpBinding(final ScrollView rootView) {
        this.rootView = rootView;
        this.back = ViewBindings.findChildViewById(rootView, R.id.back);
        this.save = ViewBindings.findChildViewById(rootView, R.id.save);
        this.emailView = ViewBindings.findChildViewById(rootView, R.id.email_view);
        this.emailInput = ViewBindings.findChildViewById(rootView, R.id.email_input);
        this.confirmEmailView = ViewBindings.findChildViewById(rootView, R.id.confirm_email_view);
        this.confirmEmailInput = ViewBindings.findChildViewById(rootView, R.id.confirm_email_input);
        this.passwordView = ViewBindings.findChildViewById(rootView, R.id.password_view);
        this.passwordInput = ViewBindings.findChildViewById(rootView, R.id.password_input);
        this.phoneNumberView = ViewBindings.findChildViewById(rootView, R.id.phone_number_view);
        this.phoneNumberInput = ViewBindings.findChildViewById(rootView, R.id.phone_number_input);
        this.countryName = ViewBindings.findChildViewById(rootView, R.id.country_name);
        this.countryCodeError = ViewBindings.findChildViewById(rootView, R.id.country_code_error);
        this.invitationCodeLayout = ViewBindings.findChildViewById(rootView, R.id.invitation_code_layout);
        this.invitationCodeView = ViewBindings.findChildViewById(rootView, R.id.invitation_code_view);
        this.tcNewsChk = ViewBindings.findChildViewById(rootView, R.id.tc_news_chk);
        this.termsAndConditionsError = ViewBindings.findChildViewById(rootView, R.id.terms_and_conditions_error);
        this.btnDataPolicy = ViewBindings.findChildViewById(rootView, R.id.btn_data_policy);
        this.privacyPolicyError = ViewBindings.findChildViewById(rootView, R.id.privacy_policy_error);
        this.marketingTitle = ViewBindings.findChildViewById(rootView, R.id.marketing_title);
        this.marketingCheck = ViewBindings.findChildViewById(rootView, R.id.marketing_check);
        this.btnTermsConditions = ViewBindings.findChildViewById(rootView, R.id.btn_terms_conditions);
        this.btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, R.id.btn_privacy_policy);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static SignUpBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.a, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SignUpBinding bind(final View rootView) {
        return new SignUpBinding((ScrollView) rootView);
    }
}
