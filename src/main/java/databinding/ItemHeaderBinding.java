/*
 * Binds a header row: a LinearLayout root with a title and a subtitle. The one-argument inflate
 * delegates with no parent and no attaching. The three-argument one inflates, optionally attaches
 * and calls bind, which does the lookups and passes the views to the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** View binding of the item_header layout. */
public final class ItemHeaderBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView title;
    public final android.widget.TextView subtitle;

    private ItemHeaderBinding(final android.widget.LinearLayout rootView, final android.widget.TextView title, final android.widget.TextView subtitle) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ItemHeaderBinding inflate(final LayoutInflater inflater) {
        // Without a parent, the XML root's layout attributes are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    public static ItemHeaderBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemHeaderBinding bind(final View rootView) {
        // Makes a null root fail at once with the message rootView, instead of on the first
        // lookup.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Both lookups use findViewById, which returns null for a missing ID. The casts accept
        // that null, so title or subtitle may be null.
        return new ItemHeaderBinding((android.widget.LinearLayout) rootView, (android.widget.TextView) rootView.findViewById(R.id.title), (android.widget.TextView) rootView.findViewById(R.id.subtitle));
    }
}
