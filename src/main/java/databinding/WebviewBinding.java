/*
 * Binds the webview layout from the webview package's resources: a LinearLayout root with close
 * and share buttons and a WebView inside a SwipeRefreshLayout. Unlike the other Java bindings,
 * bind looks up the views and passes them to the constructor, which only stores them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import webview.R;

/** Binding for the web page layout: the close and share buttons and the web view in its pull-to-refresh frame. */
public final class WebviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button close;
    public final Button share;
    public final SwipeRefreshLayout swipeRefresh;
    public final WebView webview;

    private WebviewBinding(final LinearLayout rootView, final Button close, final Button share,
                           final SwipeRefreshLayout swipeRefresh, final WebView webview) {
        this.rootView = rootView;
        this.close = close;
        this.share = share;
        this.swipeRefresh = swipeRefresh;
        this.webview = webview;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WebviewBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                         final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebviewBinding bind(final View rootView) {
        // findViewById searches the root and its descendants and returns null for an absent id, so
        // a field can be null. A view of the wrong type fails the implicit cast when it is passed
        // to the constructor. A root that is not a LinearLayout fails the explicit cast.
        return new WebviewBinding((LinearLayout) rootView, rootView.findViewById(R.id.close),
                rootView.findViewById(R.id.share), rootView.findViewById(R.id.swipe_refresh),
                rootView.findViewById(R.id.webview));
    }
}
