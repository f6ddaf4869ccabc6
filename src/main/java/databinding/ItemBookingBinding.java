/*
 * Binds one booking row: the root LinearLayout, a nested LinearLayout, texts for title, subtitle
 * and price, a map image and a divider. inflate inflates item_booking, attaches it if asked and
 * goes through bind. bind casts the root, and the constructor resolves each child.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import seat.code.emobility.R;

/** Binding for item_booking: one booking of the lists. */
public final class ItemBookingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout finishedBookingItemView;
    public final TextView title;
    public final TextView subtitle;
    public final TextView price;
    public final ImageView map;
    public final View divider;

    private ItemBookingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches below rootView and yields null when the ID is absent, so callers
        // must allow for missing views such as divider or map.
        this.finishedBookingItemView = ViewBindings.findChildViewById(rootView, R.id.finished_booking_item_view);
        this.title = ViewBindings.findChildViewById(rootView, R.id.title);
        this.subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
        this.price = ViewBindings.findChildViewById(rootView, R.id.price);
        this.map = ViewBindings.findChildViewById(rootView, R.id.map);
        this.divider = ViewBindings.findChildViewById(rootView, R.id.divider);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemBookingBinding bind(View root) {
        return new ItemBookingBinding((LinearLayout) root);
    }

    public static ItemBookingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added afterwards only when asked. This lets the
        // parent provide layout parameters without joining the hierarchy. A null parent with
        // attachToParent true throws on addView.
        View root = inflater.inflate(R.layout.item_booking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
