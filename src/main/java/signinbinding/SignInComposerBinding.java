/*
 * Holds the sign-in composer's close button and the FrameLayout that hosts the inner sign-in
 * screen. bind finds both by id under the root, and inflate builds the layout first and then calls
 * bind.
 */
package signinbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;

/** Binding for the sign-in composer: its close button and the container of the chooser or continue screen. */
public final class SignInComposerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button close;
    public final FrameLayout signInContainer;

    private SignInComposerBinding(final LinearLayout rootView, final Button close, final FrameLayout signInContainer) {
        this.rootView = rootView;
        this.close = close;
        this.signInContainer = signInContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SignInComposerBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                                final boolean attachToParent) {
        // The root takes its layout params from parent but is added only when attachToParent is
        // true, which then needs a non-null parent.
        final View root = inflater.inflate(R.layout.sign_in_composer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SignInComposerBinding bind(final View rootView) {
        // The cast throws if the root is not a LinearLayout; a missing id gives a null field.
        return new SignInComposerBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.close),
                ViewBindings.findChildViewById(rootView, R.id.sign_in_container));
    }
}
