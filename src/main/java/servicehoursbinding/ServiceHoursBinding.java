/*
 * Holds the views of the service-hours layout: a toolbar, a day label and an hours label for each
 * of the seven weekdays, and a time-zone line. inflate builds the layout and passes its root to
 * bind, which casts it and hands it to the private constructor. The constructor looks up every
 * field once, so callers read the fields directly and do no lookups of their own.
 */
package servicehoursbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import servicehours.R;

/** Binding for the service-hours layout: the toolbar, a day and its hours for each weekday, and the time zone. */
public final class ServiceHoursBinding implements ViewBinding {
    /**
     * The view that inflate created or that bind was given, returned unchanged by getRoot.
     */
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView monday;
    public final TextView mondayServiceHours;
    public final TextView tuesday;
    public final TextView tuesdayServiceHours;
    public final TextView wednesday;
    public final TextView wednesdayServiceHours;
    public final TextView thursday;
    public final TextView thursdayServiceHours;
    public final TextView friday;
    public final TextView fridayServiceHours;
    public final TextView saturday;
    public final TextView saturdayServiceHours;
    public final TextView sunday;
    public final TextView sundayServiceHours;
    public final TextView timeZone;

    /**
     * Each findViewById searches the whole tree under rootView, rootView included; an id the
     * layout lacks leaves its field null, and nothing here checks for that.
     */
    private ServiceHoursBinding(final LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.monday = rootView.findViewById(R.id.monday);
        this.mondayServiceHours = rootView.findViewById(R.id.monday_service_hours);
        this.tuesday = rootView.findViewById(R.id.tuesday);
        this.tuesdayServiceHours = rootView.findViewById(R.id.tuesday_service_hours);
        this.wednesday = rootView.findViewById(R.id.wednesday);
        this.wednesdayServiceHours = rootView.findViewById(R.id.wednesday_service_hours);
        this.thursday = rootView.findViewById(R.id.thursday);
        this.thursdayServiceHours = rootView.findViewById(R.id.thursday_service_hours);
        this.friday = rootView.findViewById(R.id.friday);
        this.fridayServiceHours = rootView.findViewById(R.id.friday_service_hours);
        this.saturday = rootView.findViewById(R.id.saturday);
        this.saturdayServiceHours = rootView.findViewById(R.id.saturday_service_hours);
        this.sunday = rootView.findViewById(R.id.sunday);
        this.sundayServiceHours = rootView.findViewById(R.id.sunday_service_hours);
        this.timeZone = rootView.findViewById(R.id.time_zone);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated against parent but not attached, so it still gets layout params built
     * from parent; when attachToParent is true, parent must be non-null for addView.
     */
    public static ServiceHoursBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                              final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.service_hours, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ServiceHoursBinding bind(final View rootView) {
        // The cast throws ClassCastException if the given view is not a LinearLayout.
        return new ServiceHoursBinding((LinearLayout) rootView);
    }
}
