package settings;

import internal.TimeSource;

import org.json.JSONObject;

// For versions without a transform of their own: the JSON is ignored.
public class DefaultSettingsTransform implements SettingsTransform {
    @Override
    public AppSettings buildFromJson(TimeSource timeSource, JSONObject json) {
        // 3600 seconds is one hour, so expiry is one hour from now.
        return new AppSettings(0, 3600, timeSource.currentTimeMillis() + 3600 * 1000L);
    }
}
