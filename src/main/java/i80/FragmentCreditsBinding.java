/*
 * Binds fragment_credits: a LinearLayout root with a toolbar, two texts, the packs list and a
 * confirm button, all looked up by id in bind. Both inflate overloads end in bind, so every
 * binding is built the same way.
 */
package i80;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** View binding of the fragment_credits layout. */
public final class FragmentCreditsBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView creditsExpirationInfo;
    public final android.widget.TextView emptyStateText;
    public final androidx.recyclerview.widget.RecyclerView packsRecyclerView;
    public final android.widget.Button confirmButton;

    private FragmentCreditsBinding(final android.widget.LinearLayout rootView, final androidx.appcompat.widget.Toolbar toolbar, final android.widget.TextView creditsExpirationInfo, final android.widget.TextView emptyStateText, final androidx.recyclerview.widget.RecyclerView packsRecyclerView, final android.widget.Button confirmButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.creditsExpirationInfo = creditsExpirationInfo;
        this.emptyStateText = emptyStateText;
        this.packsRecyclerView = packsRecyclerView;
        this.confirmButton = confirmButton;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's own layout_ attributes are not turned into layout params; use the
     * three-argument form when a parent is known.
     */
    public static FragmentCreditsBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached, with parent used for layout params, then adds the root itself;
     * attachToParent true with a null parent throws NullPointerException.
     */
    public static FragmentCreditsBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_credits, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCreditsBinding bind(final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // findViewById returns null for an absent id, so a field can be null without any error
        // here; a root that is not a LinearLayout throws ClassCastException.
        return new FragmentCreditsBinding((android.widget.LinearLayout) rootView, (androidx.appcompat.widget.Toolbar) rootView.findViewById(R.id.toolbar), (android.widget.TextView) rootView.findViewById(R.id.creditsExpirationInfo), (android.widget.TextView) rootView.findViewById(R.id.emptyStateText), (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.packsRecyclerView), (android.widget.Button) rootView.findViewById(R.id.confirmButton));
    }
}
