/*
 * Inflates the sign-in layout and holds its root and the sign-up button, which is looked up once
 * when the binding is built. The only way to build the binding is through inflate.
 */
package app.sso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;

/** Binding for the sign-in screen: the button that opens the sign-in service. */
public final class SsoSignInBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button signUp;

    private SsoSignInBinding(final LinearLayout rootView) {
        this.rootView = rootView;
        // findChildViewById returns null when the layout has no sign_up view.
        this.signUp = ViewBindings.findChildViewById(rootView, R.id.sign_up);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SsoSignInBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // The parent supplies layout params without attaching the view. When attachToParent is
        // true, parent must be non-null for addView.
        final View root = inflater.inflate(R.layout.fragment_sso_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new SsoSignInBinding((LinearLayout) root);
    }
}
