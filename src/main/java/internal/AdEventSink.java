/*
 * Takes delivery of one AdEvent per call.
 */
package internal;

public interface AdEventSink {
    void deliver(AdEvent event);
}
