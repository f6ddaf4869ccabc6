/*
 * Holds the sign-in chooser's title and its sign-in and sign-up buttons. inflate builds the layout
 * and passes its root to bind. bind finds each child by id with ViewBindings.findChildViewById and
 * hands the views to the private constructor.
 */
package signinbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;

/** Binding for the sign-in chooser: its title and the log-in and sign-up buttons. */
public final class SignInChooserBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final Button signIn;
    public final Button signUp;

    private SignInChooserBinding(final LinearLayout rootView, final TextView title, final Button signIn,
                                 final Button signUp) {
        this.rootView = rootView;
        this.title = title;
        this.signIn = signIn;
        this.signUp = signUp;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SignInChooserBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                               final boolean attachToParent) {
        // Inflating against parent without attaching still gives the root layout params from
        // parent; attachToParent then adds it, so parent must be non-null in that case.
        final View root = inflater.inflate(R.layout.sign_in_chooser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SignInChooserBinding bind(final View rootView) {
        // The cast throws if the root is not a LinearLayout; an id that is not found leaves its
        // field null.
        return new SignInChooserBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.title),
                ViewBindings.findChildViewById(rootView, R.id.sign_in),
                ViewBindings.findChildViewById(rootView, R.id.sign_up));
    }
}
