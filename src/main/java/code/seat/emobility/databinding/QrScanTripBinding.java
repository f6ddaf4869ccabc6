/*
 * Inflates the qr_scan_trip layout and wraps its root, which getRoot hands out as the screen's
 * view.
 */
package code.seat.emobility.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;

/** Binding for the QR scan trip screen: the plain background that its scans and notices open over. */
public final class QrScanTripBinding implements ViewBinding {
    private final FrameLayout rootView;

    private QrScanTripBinding(final FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static QrScanTripBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // The parent supplies layout params but the view is not attached yet, so the next step
        // attaches it only when asked.
        final View root = inflater.inflate(R.layout.qr_scan_trip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root element must be a FrameLayout, or this cast throws ClassCastException.
        return new QrScanTripBinding((FrameLayout) root);
    }
}
