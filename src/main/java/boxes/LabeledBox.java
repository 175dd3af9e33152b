/*
 * Holds a rectangle with a text label and sorts boxes in reading order. It also has a helper that
 * widens any rectangle to cover a point.
 */
package boxes;

import android.graphics.PointF;
import android.graphics.RectF;

public class LabeledBox implements Comparable<LabeledBox> {
    public final RectF bounds;
    public final String label;

    public LabeledBox(RectF bounds, String label) {
        this.bounds = bounds;
        this.label = label;
    }

    /**
     * Grows rect in place and leaves this box's bounds untouched; e.g. rect (0, 0, 10, 10) with
     * point (12, -3) becomes (0, -3, 12, 10).
     */
    public void extend(RectF rect, PointF point) {
        rect.left = Math.min(rect.left, point.x);
        rect.top = Math.min(rect.top, point.y);
        rect.right = Math.max(rect.right, point.x);
        rect.bottom = Math.max(rect.bottom, point.y);
    }

    // Reading order: top to bottom, then left to right.
    @Override
    public int compareTo(LabeledBox other) {
        int byTop = Float.compare(bounds.top, other.bounds.top);
        // Boxes with equal top and equal left compare as 0.
        return byTop != 0 ? byTop : Float.compare(bounds.left, other.bounds.left);
    }
}
