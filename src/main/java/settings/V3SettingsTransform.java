/*
 * Builds AppSettings from JSON in which only settings_version is required.
 */
package settings;

import internal.TimeSource;

import org.json.JSONException;
import org.json.JSONObject;

public class V3SettingsTransform implements SettingsTransform {
    @Override
    public AppSettings buildFromJson(TimeSource timeSource, JSONObject json) throws JSONException {
        int cacheDuration = json.optInt("cache_duration", 3600);
        // An explicit expires_at takes precedence; otherwise the default 3600 s gives now +
        // 3,600,000 ms. Writing 1000L widens to long before multiplying, so large durations don't
        // overflow int.
        long expiresAt = json.has("expires_at")
                ? json.getLong("expires_at")
                : timeSource.currentTimeMillis() + cacheDuration * 1000L;
        // getInt throws JSONException when settings_version is absent.
        return new AppSettings(json.getInt("settings_version"), cacheDuration, expiresAt);
    }
}
