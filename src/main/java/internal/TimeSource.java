/*
 * Supplies the current time in milliseconds, to which the settings transforms add cache durations.
 */
package internal;

public interface TimeSource {
    long currentTimeMillis();
}
