/*
 * Accepts a sink that it can later hand breadcrumb strings to.
 */
package breadcrumbs;

public interface BreadcrumbProvider {
    void register(BreadcrumbSink sink);
}
