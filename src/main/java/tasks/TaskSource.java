/*
 * Owns one Task, created along with the source and never replaced.
 */
package tasks;

public class TaskSource {
    public final Task task = new Task();
}
