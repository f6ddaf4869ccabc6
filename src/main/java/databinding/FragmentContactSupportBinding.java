/*
 * Holds the contact-support screen's root and the two views found under it. inflate builds the
 * view tree and passes it to bind, which casts the root, and the constructor then looks up both
 * children. The fields are fixed for the binding's life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import contactsupport.R;

/** Binding for the contact-support layout: the toolbar and the list of contact options. */
public final class FragmentContactSupportBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;

    private FragmentContactSupportBinding(final LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null when an ID is absent, so toolbar or recyclerView can be null
        // here with no error raised.
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentContactSupportBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                                        final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_contact_support, parent, false);
        // Inflating with attach false and adding the view afterwards keeps attaching under the
        // flag, while the parent still gives the root its layout parameters. With attachToParent
        // true and a null parent, this call throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentContactSupportBinding bind(final View rootView) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new FragmentContactSupportBinding((LinearLayout) rootView);
    }
}
