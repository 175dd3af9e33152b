package imagescale;

import android.widget.ImageView;

/**
 * Stateless, so one instance can serve any number of views.
 */
public class CenterCropTransform {
    // The view scales the image to cover itself and crops the overflow, so this works before
    // the view has a size.
    public void apply(ImageView view) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
