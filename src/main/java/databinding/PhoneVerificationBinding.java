/*
 * Binds the phone_verification layout, a LinearLayout with a back button, the phone number text,
 * the code field and a resend button. inflate delegates to bind, which casts the root and lets the
 * constructor fill each field through ViewBindings.findChildViewById. No lookup is checked, so a
 * field whose id is absent stays null and surfaces only where a caller uses it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;

/** Binding for the phone verification: back, the number the code went to, the code field and the resend button. */
public final class PhoneVerificationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button back;
    public final TextView phoneNumber;
    public final EditText codeView;
    public final Button resendCode;

    private PhoneVerificationBinding(final LinearLayout rootView) {
        this.rootView = rootView;
        this.back = ViewBindings.findChildViewById(rootView, R.id.back);
        this.phoneNumber = ViewBindings.findChildViewById(rootView, R.id.phone_number);
        this.codeView = ViewBindings.findChildViewById(rootView, R.id.code_view);
        this.resendCode = ViewBindings.findChildViewById(rootView, R.id.resend_code);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PhoneVerificationBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                                   final boolean attachToParent) {
        // attachToParent true with a null parent makes addView throw; otherwise the parent only
        // supplies layout params.
        final View root = inflater.inflate(R.layout.phone_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PhoneVerificationBinding bind(final View rootView) {
        return new PhoneVerificationBinding((LinearLayout) rootView);
    }
}
