/*
 * A marker interface with no members.
 */
package routes;

public interface Endpoint {
}
