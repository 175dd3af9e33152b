/*
 * Receives one breadcrumb string per handle call.
 */
package breadcrumbs;

public interface BreadcrumbSink {
    void handle(String breadcrumb);
}
