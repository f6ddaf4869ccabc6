/*
 * Binds one contact option row: a LinearLayout root with an icon and a title. inflate creates the
 * row, optionally adds it to the parent and passes it to bind. bind casts the root, and the
 * constructor finds both children.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** Binding for a contact option's row: its icon and its title. */
public final class ItemContactBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView title;

    private ItemContactBinding(final LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById checks the root as well as its children and returns null when nothing
        // matches. Nothing here checks for that, so icon or title may be null.
        this.icon = rootView.findViewById(R.id.icon);
        this.title = rootView.findViewById(R.id.title);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemContactBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                             final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.item_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemContactBinding bind(final View rootView) {
        // Throws ClassCastException if the row's root is not a LinearLayout.
        return new ItemContactBinding((LinearLayout) rootView);
    }
}
