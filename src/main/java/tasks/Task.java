/*
 * Holds a result and marks itself complete when setResult is called.
 */
package tasks;

public class Task {
    public Object result;
    public boolean complete;

    public void setResult(Object result) {
        this.result = result;
        complete = true;
    }
}
