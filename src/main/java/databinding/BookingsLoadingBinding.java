/*
 * Binds a loading layout whose FrameLayout root holds a LoadingIndicator. Both inflate and bind
 * end in the private constructor. FinishedBookingsBinding reuses bind for the loading view it
 * includes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import seat.code.emobility.R;
import views.LoadingIndicator;

/** Binding for bookings_loading: the lists' wait indicator. */
public final class BookingsLoadingBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LoadingIndicator loadingIndicator;

    private BookingsLoadingBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // This field is null when no view below the root has the loading indicator id.
        this.loadingIndicator = ViewBindings.findChildViewById(rootView, R.id.loading_indicator);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Any root other than a FrameLayout throws ClassCastException here.
     */
    public static BookingsLoadingBinding bind(View root) {
        return new BookingsLoadingBinding((FrameLayout) root);
    }

    public static BookingsLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bookings_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
