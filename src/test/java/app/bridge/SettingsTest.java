/*
 * Tests TypedHolder's parsing of settings JSON against a clock fixed at 1000 ms, and its relaying
 * of breadcrumb events. Version 3 keeps its cache duration and expiry, and when expires_at is
 * missing the expiry becomes now plus cache_duration seconds. Version 2 falls back to version 0
 * with a 3600-second cache, and a missing settings_version throws JSONException. Events reach a
 * sink only once one is registered, as a prefixed JSON string.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import internal.TimeSource;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Fixed clock: every expiry derived from a cache duration starts at 1000 ms.
     */
    private final TypedHolder holder = new TypedHolder((TimeSource) () -> 1000L);

    private AppSettings parse(String json) throws JSONException {
        return holder.parseSettings(new JSONObject(json));
    }

    @Test
    public void parsesVersion3AndDefaultsOtherVersions() throws JSONException {
        AppSettings s = parse("{\"settings_version\":3,\"cache_duration\":60,\"expires_at\":5000}");
        assertEquals(3, s.settingsVersion);
        assertEquals(60, s.cacheDurationSeconds);
        assertEquals(5000L, s.expiresAtMillis);
        // No expires_at: 1000 + 60 s × 1000 = 61000 ms.
        assertEquals(1000L + 60_000L, parse("{\"settings_version\":3,\"cache_duration\":60}").expiresAtMillis);
        s = parse("{\"settings_version\":2,\"cache_duration\":60}");
        assertEquals(0, s.settingsVersion);
        assertEquals(3600, s.cacheDurationSeconds);
        // Default duration: 1000 + 3600 s × 1000 = 3,601,000 ms.
        assertEquals(1000L + 3_600_000L, s.expiresAtMillis);
    }

    @Test(expected = JSONException.class)
    public void missingVersionThrows() throws JSONException {
        parse("{\"cache_duration\":60}");
    }

    @Test
    public void breadcrumbReachesRegisteredSinkOnly() throws JSONException {
        Bundle params = new Bundle();
        params.putString("screen", "scan");
        params.putInt("pages", 2);
        TypedHolder receiver = new TypedHolder(14);
        // Sent before any sink is registered, so this event is expected to be dropped, which is
        // why sent ends up with one message.
        receiver.onEvent("dropped", params);
        List<String> sent = new ArrayList<>();
        receiver.register(sent::add);
        receiver.onEvent("page_added", params);
        assertEquals(1, sent.size());
        // Each message is $A$: followed by JSON holding name and a parameters object; Bundle
        // values keep their types, so pages reads back as the int 2.
        assertEquals("$A$:", sent.get(0).substring(0, 4));
        JSONObject event = new JSONObject(sent.get(0).substring(4));
        assertEquals("page_added", event.getString("name"));
        assertEquals("scan", event.getJSONObject("parameters").getString("screen"));
        assertEquals(2, event.getJSONObject("parameters").getInt("pages"));
    }

    @Test
    public void jsonHolderText() throws JSONException {
        // The JSON is expected to be wrapped as ImmutableJSONObject{jsonObject=...} in toString.
        assertEquals("ImmutableJSONObject{jsonObject={\"a\":1}}",
                new TypedHolder(new JSONObject("{\"a\":1}")).toString());
    }
}
