/*
 * Gives typed access to an already inflated list layout: a LinearLayout root, a MaterialToolbar,
 * the TextInputLayout named reset, the search EditText and the RecyclerView named stationList.
 * There is only bind, so callers inflate the layout themselves and pass its root.
 */
package xn0;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

import seat.code.emobility.R;

/** Binding for the option list layout: its toolbar, the search field with its clear icon, and the list. */
public final class BeldeLinListFragmentBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, which returns it as a LinearLayout.
     */
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final TextInputLayout reset;
    public final EditText beldeLinSearchField;
    public final RecyclerView stationList;

    private BeldeLinListFragmentBinding(final LinearLayout rootView, final MaterialToolbar toolbar,
                                        final TextInputLayout reset, final EditText beldeLinSearchField,
                                        final RecyclerView stationList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.reset = reset;
        this.beldeLinSearchField = beldeLinSearchField;
        this.stationList = stationList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BeldeLinListFragmentBinding bind(final View rootView) {
        // ViewBindings.findChildViewById searches the root's children and returns null for an
        // absent id, so any of the four fields may be null. The view type is inferred from the
        // constructor parameter, so a view of another class throws ClassCastException.
        return new BeldeLinListFragmentBinding(
                (LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.toolbar),
                ViewBindings.findChildViewById(rootView, R.id.reset),
                ViewBindings.findChildViewById(rootView, R.id.belde_lin_search_field),
                ViewBindings.findChildViewById(rootView, R.id.station_list));
    }
}
