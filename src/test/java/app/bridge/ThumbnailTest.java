/*
 * Tests loadThumbnail on a TypedHolder built with 19, through h_2, whose code decodes on the
 * calling thread so the view can be checked straight after the call. A PNG served for media id 42
 * should fade in over the placeholder and set CENTER_CROP. On API 28 with a file that is not an
 * image, the view should show the imagepicker_image_placeholder drawable, which h_2 sets from the
 * error id.
 */
package app.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;
import com.tinydocument.scanner.R;
import java.io.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

// Native graphics decodes real PNG bytes; the legacy default fakes a bitmap for any input.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ThumbnailTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ImageView view = new ImageView(context);
    private Bitmap png;

    @Before
    public void servePng() {
        // A 2×1 bitmap compressed to PNG, so the decode path sees real image bytes.
        png = Bitmap.createBitmap(new int[] {0xffff0000, 0xff0000ff}, 2, 1, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        png.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // Served at EXTERNAL_CONTENT_URI with 42 appended, the Uri the holder is expected to build
        // from the media id.
        shadowOf(context.getContentResolver()).registerInputStream(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("42").build(),
                new ByteArrayInputStream(bytes.toByteArray()));
    }

    @Test
    public void mediaImageFadesIn() {
        new TypedHolder(19).loadThumbnail(42, null, view);
        TransitionDrawable fade = (TransitionDrawable) view.getDrawable();
        // Layer 1 of the transition is the decoded image and layer 0 the placeholder; sameAs
        // compares pixels, which works because PNG is lossless.
        assertTrue(((BitmapDrawable) fade.getDrawable(1)).getBitmap().sameAs(png));
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());
    }

    @Test
    public void oldApiEmptyFileShowsError() throws Exception {
        // An empty file makes BitmapFactory return null, which sends h_2 down its error branch.
        File notImage = File.createTempFile("empty", ".jpg");
        // At level 28 the test expects the file path to be loaded instead of the media Uri; the
        // finally sets 35 back even if the call throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            new TypedHolder(19).loadThumbnail(42, notImage.getPath(), view);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        BitmapDrawable error = (BitmapDrawable) context.getDrawable(R.drawable.imagepicker_image_placeholder);
        assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(error.getBitmap()));
    }
}
