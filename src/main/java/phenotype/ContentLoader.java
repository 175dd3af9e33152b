/*
 * Holds a content resolver and the URI to query, with a two-column key/value projection shared by
 * every instance.
 */
package phenotype;

import android.content.ContentResolver;
import android.net.Uri;

public class ContentLoader {
    public static final String[] PROJECTION = {"key", "value"};

    public final ContentResolver resolver;
    public final Uri uri;

    public ContentLoader(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }
}
