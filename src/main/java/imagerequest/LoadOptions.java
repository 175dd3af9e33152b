/*
 * Mutable builder for image loading options. Each setter stores its value and returns the same
 * object, so calls chain. Drawable ids left unset stay 0, and strategy and transform left unset
 * stay null.
 */
package imagerequest;

import imagescale.CenterCropTransform;
import imagescale.ScaleStrategy;

public class LoadOptions {
    public int placeholderId;
    public int errorId;
    public ScaleStrategy scaleStrategy;
    public CenterCropTransform transform;

    public LoadOptions placeholder(int drawableId) {
        placeholderId = drawableId;
        return this;
    }

    public LoadOptions error(int drawableId) {
        errorId = drawableId;
        return this;
    }

    public LoadOptions scaleWith(ScaleStrategy strategy, CenterCropTransform transform) {
        scaleStrategy = strategy;
        this.transform = transform;
        return this;
    }
}
