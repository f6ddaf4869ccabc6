/*
 * Wraps the requisites layout: a LinearLayout root with a title, a container frame and a done
 * button. inflate builds and optionally attaches the root. The constructor then looks up the three
 * children itself, so the binding holds the views present when it was created.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import seat.code.emobility.R;

/** Binding for booking_requisites: the requisites screen's title, its prompt and its done button. */
public final class BookingRequisitesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView titleText;
    public final FrameLayout requisitesContainer;
    public final Button requisitesDoneButton;

    /**
     * Lookups run in the constructor rather than in a factory, and a missing id leaves its field
     * null.
     */
    private BookingRequisitesBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        this.requisitesContainer = ViewBindings.findChildViewById(rootView, R.id.requisites_container);
        this.requisitesDoneButton = ViewBindings.findChildViewById(rootView, R.id.requisites_done_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BookingRequisitesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.booking_requisites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a LinearLayout; otherwise this cast throws ClassCastException.
        return new BookingRequisitesBinding((LinearLayout) root);
    }
}
