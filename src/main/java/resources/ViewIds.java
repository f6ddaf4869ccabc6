/*
 * Exposes four view ids for root, content, title and footer, assigned once when the class loads.
 */
package resources;

public final class ViewIds {
    public static final int rootView;
    public static final int contentView;
    public static final int titleView;
    public static final int footerView;

    static {
        rootView = R.id.root_view;
        contentView = R.id.content_view;
        titleView = R.id.title_view;
        footerView = R.id.footer_view;
    }
}
