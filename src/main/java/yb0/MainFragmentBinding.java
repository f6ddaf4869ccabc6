/*
 * Gives typed access to the main_fragment layout: a FrameLayout root and ten child views. These
 * are five buttons for report, location centering, QR scan, stations list and trip planning, the
 * trip dates placeholder, and four texts for trip start and end date and time. Lookups happen in
 * the private constructor, which is reached only through inflate; there is no bind for a view
 * inflated elsewhere.
 */
package yb0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import seat.code.emobility.R;
import seat.code.galnotec.core.view.widget.MultiStateButton;

/** Binding for the map host's layout: its floating buttons and the trip dates' widget. */
public final class MainFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final Button reportButton;
    /**
     * A custom widget type, so the view with this id in the layout has to be a MultiStateButton or
     * the constructor's cast fails.
     */
    public final MultiStateButton centerUserLocation;
    public final Button qrScan;
    public final Button stationsListButton;
    public final Button planYourTripButton;
    public final FrameLayout tripDatesWidgetPlaceHolder;
    public final TextView tripStartDate;
    public final TextView tripStartTime;
    public final TextView tripEndDate;
    public final TextView tripEndTime;

    /**
     * Each findViewById infers its type from the field it fills. A missing id leaves that field
     * null, while a view of another class throws ClassCastException here.
     */
    private MainFragmentBinding(final FrameLayout rootView) {
        this.rootView = rootView;
        this.reportButton = rootView.findViewById(R.id.reportButton);
        this.centerUserLocation = rootView.findViewById(R.id.centerUserLocation);
        this.qrScan = rootView.findViewById(R.id.qrScan);
        this.stationsListButton = rootView.findViewById(R.id.stationsListButton);
        this.planYourTripButton = rootView.findViewById(R.id.planYourTripButton);
        this.tripDatesWidgetPlaceHolder = rootView.findViewById(R.id.tripDatesWidgetPlaceHolder);
        this.tripStartDate = rootView.findViewById(R.id.tripStartDate);
        this.tripStartTime = rootView.findViewById(R.id.tripStartTime);
        this.tripEndDate = rootView.findViewById(R.id.tripEndDate);
        this.tripEndTime = rootView.findViewById(R.id.tripEndTime);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MainFragmentBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflated unattached and added by hand, so root is the layout's own FrameLayout, not the
        // parent; parent must be non-null when attaching.
        final View root = inflater.inflate(R.layout.main_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A root that is not a FrameLayout fails this cast.
        return new MainFragmentBinding((FrameLayout) root);
    }
}
