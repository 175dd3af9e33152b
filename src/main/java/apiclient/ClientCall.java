/*
 * One operation that takes a client and a task source, both typed only as Object.
 */
package apiclient;

public interface ClientCall {
    void accept(Object client, Object taskSource);
}
