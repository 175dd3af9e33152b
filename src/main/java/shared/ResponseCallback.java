/*
 * Receives a URL's status, error, body bytes and raw header map in a single call.
 */
package shared;

import java.util.Map;

public interface ResponseCallback {
    void onResponse(String url, int status, Throwable error, byte[] body, Map headers);
}
