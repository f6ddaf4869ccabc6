/*
 * Binds one country row of the country-code picker: three text views under a LinearLayout root. It
 * has no bind method, so inflate is the only way in, and it builds the binding straight from the
 * inflated root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import seat.code.emobility.R;

/** Binding for a country in the country-code picker: its name, ISO code and dialling code. */
public final class ItemCountryCodeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView countryName;
    public final TextView countryCode;
    public final TextView countryDialCode;

    private ItemCountryCodeBinding(final LinearLayout rootView) {
        this.rootView = rootView;
        // findChildViewById searches the root's children and returns null for an absent ID. No
        // field is checked, so each may be null.
        this.countryName = ViewBindings.findChildViewById(rootView, R.id.country_name);
        this.countryCode = ViewBindings.findChildViewById(rootView, R.id.country_code);
        this.countryDialCode = ViewBindings.findChildViewById(rootView, R.id.country_dial_code);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCountryCodeBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                                 final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.item_country_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // With no bind step, this cast is where a layout with another root type fails, as
        // ClassCastException.
        return new ItemCountryCodeBinding((LinearLayout) root);
    }
}
