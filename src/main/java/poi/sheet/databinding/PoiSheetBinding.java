/*
 * Gives typed access to the views of the POI sheet layout. inflate builds the layout without
 * attaching it, adds it to the parent itself when asked, and then hands the root to bind. bind
 * looks up each child by its id once and stores it in a final field. Callers reach the views
 * through these fields and the root through getRoot.
 */
package poi.sheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;

/** Binding for the POI sheet: the sheet, its picture, texts, details toggle and link button. */
public final class PoiSheetBinding implements ViewBinding {
    /**
     * The layout's root must be a CoordinatorLayout; bind casts it and throws ClassCastException
     * otherwise.
     */
    private final CoordinatorLayout rootView;
    public final LinearLayout bottomSheet;
    public final ImageView picture;
    public final TextView title;
    public final TextView subtitle;
    public final TextView additionalDetailsClickable;
    public final TextView additionalDetails;
    public final Button button;

    private PoiSheetBinding(final CoordinatorLayout rootView, final LinearLayout bottomSheet, final ImageView picture,
                            final TextView title, final TextView subtitle, final TextView additionalDetailsClickable,
                            final TextView additionalDetails, final Button button) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.picture = picture;
        this.title = title;
        this.subtitle = subtitle;
        this.additionalDetailsClickable = additionalDetailsClickable;
        this.additionalDetails = additionalDetails;
        this.button = button;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static PoiSheetBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // and bind needs that root; attaching is then done by hand. Passing true with a null
        // parent fails at addView.
        final View root = inflater.inflate(R.layout.poi_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findChildViewById returns null for an id that the layout lacks, so a field can hold null.
     */
    public static PoiSheetBinding bind(final View rootView) {
        return new PoiSheetBinding(
                (CoordinatorLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.bottomSheet),
                ViewBindings.findChildViewById(rootView, R.id.picture),
                ViewBindings.findChildViewById(rootView, R.id.title),
                ViewBindings.findChildViewById(rootView, R.id.subtitle),
                ViewBindings.findChildViewById(rootView, R.id.additionalDetailsClickable),
                ViewBindings.findChildViewById(rootView, R.id.additionalDetails),
                ViewBindings.findChildViewById(rootView, R.id.button));
    }
}
