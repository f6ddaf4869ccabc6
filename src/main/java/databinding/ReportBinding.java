/*
 * Binds the report_prompt layout, a LinearLayout with a message text and report, don't-report and
 * send-another-report buttons. inflate is the only entry and calls the private constructor
 * directly, which fills each field with ViewBindings.findChildViewById; absent ids leave their
 * fields null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import seat.code.emobility.R;

/** Binding for report_prompt: the damage report prompt and its answers. */
public final class ReportBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView messageText;
    public final Button reportButton;
    public final Button dontReportButton;
    public final Button sendAnotherReportButton;

    private ReportBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.messageText = ViewBindings.findChildViewById(rootView, R.id.message_text);
        this.reportButton = ViewBindings.findChildViewById(rootView, R.id.report_button);
        this.dontReportButton = ViewBindings.findChildViewById(rootView, R.id.dont_report_button);
        this.sendAnotherReportButton = ViewBindings.findChildViewById(rootView, R.id.send_another_report_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching; addView then attaches when asked,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.report_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException if the inflated root is not a LinearLayout.
        return new ReportBinding((LinearLayout) root);
    }
}
