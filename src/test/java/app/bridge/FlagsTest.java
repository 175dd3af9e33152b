/*
 * Robolectric tests of what TypedHolder.get returns for three kinds of input. For a Context it
 * returns a MaybeValue: with a debug build and an overrides.txt in the phenotype_hermetic
 * directory of device-protected storage, the value holds parsed FileOverrides, and on a user build
 * it is empty. A ContentLoader's query rows come back as a key-to-value map, and a Provider's
 * payload comes back inside a PayloadHolder. The @Before step nulls the static
 * OverridesCache.cached so that an overrides result stored by one test does not carry into the
 * next.
 */
package app.bridge;

import static org.junit.Assert.*;

import android.content.*;
import android.database.*;
import android.net.Uri;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import phenotype.*;
import supply.Provider;
import wrapper.*;

@RunWith(RobolectricTestRunner.class)
public class FlagsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clearCache() {
        OverridesCache.cached = null;
    }

    @Test
    public void overridesFileOnDebugBuild() throws Exception {
        // The build is given userdebug type and test-keys tags so that the overrides file is read;
        // userBuildHasNoOverrides sets type user and expects no value at all.
        ShadowBuild.setType("userdebug");
        ShadowBuild.setTags("test-keys");
        File dir = context.createDeviceProtectedStorageContext().getDir("phenotype_hermetic", 0);
        // Each line is package, flag and value, split on spaces, with names and values
        // percent-decoded: greet%2Fmsg becomes greet/msg, and the value keeps the rest of the
        // line, so hello%20big world becomes hello big world. The line short has too few fields,
        // and the test only expects it not to make get fail.
        Files.write(new File(dir, "overrides.txt").toPath(),
                "ui dark true\nnet greet%2Fmsg hello%20big world\nshort\n".getBytes());
        FileOverrides parsed = (FileOverrides) ((MaybeValue) new TypedHolder(context).get()).get();
        assertEquals("true", parsed.get("ui", "dark"));
        assertEquals("hello big world", parsed.get("net", "greet/msg"));
    }

    @Test
    public void userBuildHasNoOverrides() {
        ShadowBuild.setType("user");
        assertFalse(((MaybeValue) new TypedHolder(context).get()).isPresent());
    }

    @Test
    public void contentRowsBecomeMap() {
        Robolectric.setupContentProvider(Rows.class, "flags");
        // Rows fills its cursor only for path /some, so the none Uri is expected to give an empty
        // map, not null.
        assertEquals(Map.of("a", "1", "b", "2"), rows("content://flags/some"));
        assertEquals(Map.of(), rows("content://flags/none"));
    }

    private Object rows(String uri) {
        return new TypedHolder(new ContentLoader(context.getContentResolver(), Uri.parse(uri))).get();
    }

    @Test
    public void providerPayloadWrapped() {
        Payload payload = new Payload() {};
        Provider provider = () -> payload;
        // assertSame requires the very payload object to be kept inside the holder.
        assertSame(payload, ((PayloadHolder) new TypedHolder(provider).get()).payload);
    }

    public static class Rows extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * The cursor's columns are the projection the loader asks for; the expected map shows that
         * each row's first value becomes the key and its second value becomes the value.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(p);
            if (uri.getPath().equals("/some")) {
                cursor.addRow(new Object[] {"a", "1"});
                cursor.addRow(new Object[] {"b", "2"});
            }
            return cursor;
        }

        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
