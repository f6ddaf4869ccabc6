/*
 * View binding for a layout whose root is a ConstraintLayout holding two images, an inner content
 * layout, two text views and a guideline. bind looks up each child by id in a fixed order and
 * builds the binding only if all six are found. inflate creates the layout from
 * LayoutIds.imageGuidelineItem, optionally attaches it, then binds it, and getRoot returns the
 * view that bind was given.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.ui.res.LayoutIds;
import app.ui.res.ViewIds;

public final class ImageGuidelineBinding implements androidx.viewbinding.ViewBinding
{
    private final ConstraintLayout rootView;

    public final ImageView imageStart;

    public final ImageView imageEnd;

    public final ConstraintLayout contentLayout;

    public final TextView titleText;

    public final Guideline splitGuideline;

    public final TextView subtitleText;

    private ImageGuidelineBinding(
            ConstraintLayout rootView,
            ImageView imageStart,
            ImageView imageEnd,
            ConstraintLayout contentLayout,
            TextView titleText,
            Guideline splitGuideline,
            TextView subtitleText
    )
    {
        this.rootView = rootView;
        this.imageStart = imageStart;
        this.imageEnd = imageEnd;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.splitGuideline = splitGuideline;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot()
    {
        return this.rootView;
    }

    public static ImageGuidelineBinding bind(View view)
    {
        // viewId always holds the id being looked up, so when a lookup fails it names the first
        // missing view in the error below.
        int viewId = ViewIds.imageStart;
        ImageView imageStart = view.findViewById(viewId);
        if (imageStart != null)
        {
            viewId = ViewIds.imageEnd;
            ImageView imageEnd = view.findViewById(viewId);
            if (imageEnd != null)
            {
                viewId = ViewIds.imageContent;
                ConstraintLayout contentLayout = view.findViewById(viewId);
                if (contentLayout != null)
                {
                    viewId = ViewIds.titleText;
                    TextView titleText = view.findViewById(viewId);
                    if (titleText != null)
                    {
                        viewId = ViewIds.splitGuideline;
                        Guideline splitGuideline = view.findViewById(viewId);
                        if (splitGuideline != null)
                        {
                            viewId = ViewIds.subtitleText;
                            TextView subtitleText = view.findViewById(viewId);
                            if (subtitleText != null)
                            {
                                // The root is cast to ConstraintLayout, so bind throws
                                // ClassCastException when all six children exist but the root is
                                // another view type.
                                return new ImageGuidelineBinding((ConstraintLayout) view, imageStart, imageEnd, contentLayout, titleText, splitGuideline, subtitleText);
                            }
                        }
                    }
                }
            }
        }

        // Failure is reported as a NullPointerException carrying the missing id's resource name,
        // for example the title's id if both images and the content layout were found.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ImageGuidelineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot)
    {
        // Inflating with attachToRoot false and adding the view by hand makes bind receive the
        // inflated layout itself rather than parent; parent must be non-null when attachToRoot is
        // true.
        View view = inflater.inflate(LayoutIds.imageGuidelineItem, parent, false);
        if (attachToRoot)
        {
            parent.addView(view);
        }

        return bind(view);
    }

}
