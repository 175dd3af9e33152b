/*
 * An event type with no fields or methods of its own.
 */
package internal;

public class AdEvent {
}
