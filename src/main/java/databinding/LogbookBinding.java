/*
 * Binds the logbook screen under a FrameLayout root: a toolbar, three text fields, a group holding
 * the physical key checkbox, a confirm button and a progress bar. inflate is the only entry point.
 * It inflates with no parent and never attaches, so callers must place the returned root
 * themselves. The constructor resolves every child by ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import seat.code.emobility.R;

/** Binding for logbook: the trip details fields, the physical keys choice, the confirm button and the spinner. */
public final class LogbookBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final MaterialToolbar toolbar;
    public final EditText destinationView;
    public final EditText reasonView;
    public final EditText visitedPartnerView;
    public final LinearLayout physicalKeyGroup;
    public final CheckBox physicalKeyCheck;
    public final Button confirmButton;
    public final ProgressBar loading;

    private LogbookBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the root's descendants and returns null for an absent ID. None are
        // checked, so any field can be null.
        this.toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        // The three EditTexts are resolved independently of each other, so one missing field
        // leaves only that field null.
        this.destinationView = ViewBindings.findChildViewById(rootView, R.id.destination_view);
        this.reasonView = ViewBindings.findChildViewById(rootView, R.id.reason_view);
        this.visitedPartnerView = ViewBindings.findChildViewById(rootView, R.id.visited_partner_view);
        this.physicalKeyGroup = ViewBindings.findChildViewById(rootView, R.id.physical_key_group);
        this.physicalKeyCheck = ViewBindings.findChildViewById(rootView, R.id.physical_key_check);
        this.confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirm_button);
        this.loading = ViewBindings.findChildViewById(rootView, R.id.loading);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LogbookBinding inflate(LayoutInflater inflater) {
        // With a null parent, the layout attributes on the logbook root are not turned into
        // LayoutParams. The cast fails unless the root is a FrameLayout.
        View root = inflater.inflate(R.layout.logbook, null, false);
        return new LogbookBinding((FrameLayout) root);
    }
}
