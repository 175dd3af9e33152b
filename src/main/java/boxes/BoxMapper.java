/*
 * Maps a point into another coordinate space and builds a T from bounds and a label.
 */
package boxes;

import android.graphics.PointF;
import android.graphics.RectF;

public interface BoxMapper<T> {
    PointF map(PointF point);

    T create(RectF bounds, String label);
}
