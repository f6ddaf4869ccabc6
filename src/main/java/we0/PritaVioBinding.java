/*
 * Gives typed access to the prita_vio layout: a LinearLayout root, a close ImageButton and the
 * paymentsWebview WebView. inflate inflates the layout unattached, optionally adds it to the
 * parent, then passes the root to bind, which casts it and looks up both children.
 */
package we0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** View binding of the prita_vio layout. */
public final class PritaVioBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageButton close;
    public final android.webkit.WebView paymentsWebview;

    private PritaVioBinding(final android.widget.LinearLayout rootView, final android.widget.ImageButton close, final android.webkit.WebView paymentsWebview) {
        this.rootView = rootView;
        this.close = close;
        this.paymentsWebview = paymentsWebview;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static PritaVioBinding inflate(final LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    public static PritaVioBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToRoot false and adding by hand keeps the returned view as the
        // layout's own root, so the cast in bind holds. The parent must be non-null when
        // attachToParent is true.
        final View root = inflater.inflate(R.layout.prita_vio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PritaVioBinding bind(final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // findViewById returns null for an absent id, so close or paymentsWebview can end up null
        // here. A root that is not a LinearLayout throws ClassCastException.
        return new PritaVioBinding((android.widget.LinearLayout) rootView, (android.widget.ImageButton) rootView.findViewById(R.id.close), (android.webkit.WebView) rootView.findViewById(R.id.paymentsWebview));
    }
}
