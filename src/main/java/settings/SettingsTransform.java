/*
 * Turns a settings JSON object into AppSettings, reading the clock when an expiry must be derived.
 */
package settings;

import internal.TimeSource;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsTransform {
    AppSettings buildFromJson(TimeSource timeSource, JSONObject json) throws JSONException;
}
