/*
 * Binds a history screen layout: a LinearLayout root with a toolbar, a tab strip, a pager and a
 * frame container. inflate inflates the layout and optionally attaches it, then defers to bind.
 * bind casts the root and lets the constructor look up each child by id. Any child absent from the
 * inflated layout is left null, so a caller should check a field before using it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import seat.code.emobility.R;

/** Binding for fragment_bookings_history: the tabs of upcoming and finished bookings, or the finished ones alone. */
public final class BookingsHistoryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final TabLayout bookingsTabLayout;
    public final ViewPager2 bookingsPager;
    public final FrameLayout bookingsContainer;

    /**
     * Looks up all four children below the root. None of them is required, and none of the lookups
     * throws.
     */
    private BookingsHistoryBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        this.bookingsTabLayout = ViewBindings.findChildViewById(rootView, R.id.bookings_tab_layout);
        this.bookingsPager = ViewBindings.findChildViewById(rootView, R.id.bookings_pager);
        this.bookingsContainer = ViewBindings.findChildViewById(rootView, R.id.bookings_container);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BookingsHistoryBinding bind(View root) {
        return new BookingsHistoryBinding((LinearLayout) root);
    }

    public static BookingsHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching by hand after inflating with false keeps the returned view as the inflated
        // root, which bind then casts.
        View root = inflater.inflate(R.layout.fragment_bookings_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
