/*
 * Tests a set of small TypedHolder jobs, each with its own constructor argument. They cover a
 * typed key-value store, a language code read from shared preferences, labelled rectangles mapped
 * through a point mapper, removal of a listener and forwarding of a response. The last two tests
 * open a PDF from a file Uri and build a rectangle around a centre point.
 */
package app.bridge;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import boxes.BoxMapper;
import boxes.LabeledBox;
import com.onesignal.h3_2;
import com.shockwave.pdfium.PdfiumCore;
import internal.LanguageContext;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import routes.Endpoint;
import shared.ResponseHandler;

@RunWith(RobolectricTestRunner.class)
public class SmallJobsTest {
    @Test
    public void bundleRoundTrip() {
        // Built with 20, the holder is a key-value store whose getters return boxed values; a
        // missing int reads as 0, and a missing boolean returns the default it is given.
        TypedHolder h = new TypedHolder(20);
        h.putString("s", "x");
        h.putLong("l", 7L);
        assertEquals("x", h.getString("s"));
        assertEquals(Long.valueOf(7), h.getLong("l"));
        assertTrue(h.containsKey("l"));
        assertEquals(Integer.valueOf(0), h.getInt("i"));
        assertTrue(h.getBoolean("b", true));
    }

    @Test
    public void languageSetAndUnset() {
        TypedHolder h = new TypedHolder(new LanguageContext());
        assertEquals("en", h.k());
        getApplication().getSharedPreferences(h3_2.a, 0).edit()
                .putString("PREFS_OS_LANGUAGE", "fr").commit();
        // The same holder returns en and then fr once PREFS_OS_LANGUAGE is written to the h3_2.a
        // preferences, so the language is read on each call and not fixed at construction.
        assertEquals("fr", h.k());
    }

    @Test
    public void boxesMapped() {
        Matrix m = new Matrix();
        m.setSinCos(1, 0); // 90 degrees, exactly
        BoxMapper<String> mapper = new BoxMapper<String>() {
            public PointF map(PointF p) {
                float[] xy = {p.x, p.y};
                m.mapPoints(xy);
                return new PointF(xy[0], xy[1]);
            }

            public String create(RectF r, String label) {
                return label;
            }
        };
        List<LabeledBox> boxes = new ArrayList<>(List.of(
                new LabeledBox(new RectF(5, 3, 6, 4), "c"),
                new LabeledBox(new RectF(0, 0, 4, 2), "a"),
                new LabeledBox(new RectF(9, 0, 10, 1), "b")));
        var a = ((List<LabeledBox>) new TypedHolder(boxes).transformRects(mapper).value).get(1);
        // Rotating (x,y) to (-y,x) maps the corners (0,0) and (4,2) to (0,0) and (-2,4), which
        // sort into (-2,0,0,4). Index 1 is still a, so the list keeps its order.
        assertEquals(new RectF(-2, 0, 0, 4), a.bounds);
        assertEquals("a", a.label);

        TypedHolder h = new TypedHolder(boxes);
        // At most n labels come back, and the input order c, a, b is not kept. a and b, both with
        // top 0, come before c, with top 3, and a count above the list size returns all three.
        assertEquals(List.of("a", "b"), h.mapTopBoxes(2, mapper));
        assertEquals(List.of("a", "b", "c"), h.mapTopBoxes(5, mapper));
    }

    @Test
    public void listenerRemoved() {
        TypedHolder h = new TypedHolder(25);
        Endpoint kept = new Endpoint() {};
        Endpoint gone = new Endpoint() {};
        // Built with 25, the holder keeps its listeners in a Set in value; removeListener must
        // remove only the given Endpoint.
        Set set = (Set) h.value;
        set.add(kept);
        set.add(gone);
        h.removeListener(gone);
        assertEquals(Set.of(kept), set);
    }

    @Test
    public void responseArrives() {
        List<Object> got = new ArrayList<>();
        Throwable err = new Exception();
        byte[] body = {1};
        new TypedHolder((ResponseHandler) (u, s, e, b, hd) -> got.addAll(List.of(u, s, e, b, hd)))
                .onResponse("u", 404, err, body, Map.of());
        // Every argument must reach the handler unchanged and in order, including the error and
        // the 404 status.
        assertEquals(List.of("u", 404, err, body, Map.of()), got);
    }

    @Test
    public void pdfOpenedOrMissing() throws Exception {
        File file = File.createTempFile("doc", ".pdf");
        Uri uri = Uri.fromFile(file);
        // Even an empty file is expected to give a document with a descriptor and a nonzero
        // handle; PdfiumCore hands out handles counting up from 1.
        var doc = new TypedHolder(uri).openPdfDocument(getApplication(), new PdfiumCore(), null);
        assertNotNull(doc.b);
        assertNotEquals(0, doc.a);
        file.delete();
        // Once the file is deleted, the same Uri must throw FileNotFoundException.
        assertThrows(FileNotFoundException.class, () ->
                new TypedHolder(uri).openPdfDocument(getApplication(), new PdfiumCore(), null));
    }

    @Test
    public void rectAround() {
        // Width 4 and height 2 centred on (10,10): left 10-2=8, top 10-1=9, right 12, bottom 11.
        assertEquals(new RectF(8, 9, 12, 11), TypedHolder.rectAround(new PointF(10, 10), 4, 2));
    }
}
