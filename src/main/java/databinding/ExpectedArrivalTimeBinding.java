/*
 * Binds a card layout that shows one time text. Both inflate overloads end in bind, which checks
 * the root and the text view for null before building the binding. A constructed binding therefore
 * always has a non-null timeText.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** View binding of the expected_arrival_time layout. */
public final class ExpectedArrivalTimeBinding implements ViewBinding {
    private final com.google.android.material.card.MaterialCardView rootView;

    public final android.widget.TextView timeText;

    private ExpectedArrivalTimeBinding(final com.google.android.material.card.MaterialCardView rootView, final android.widget.TextView timeText) {
        this.rootView = rootView;
        this.timeText = timeText;
    }

    @Override
    public com.google.android.material.card.MaterialCardView getRoot() {
        return rootView;
    }

    public static ExpectedArrivalTimeBinding inflate(final LayoutInflater inflater) {
        // Passes no parent and no attach, so the root is inflated without parent layout params.
        return inflate(inflater, null, false);
    }

    public static ExpectedArrivalTimeBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.expected_arrival_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ExpectedArrivalTimeBinding bind(final View rootView) {
        // This check is needed because casting null to MaterialCardView would succeed and leave a
        // null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // findViewById also matches the root itself. Only a null result is rejected here; a view
        // of another type throws ClassCastException at this assignment.
        final android.widget.TextView timeText = rootView.findViewById(R.id.timeText);
        if (timeText == null) {
            throw new NullPointerException("Missing required view with ID: timeText");
        }
        return new ExpectedArrivalTimeBinding((com.google.android.material.card.MaterialCardView) rootView, timeText);
    }
}
