/*
 * Handles one response: its URL, status, any error, body bytes and raw headers.
 */
package shared;

import java.util.Map;

public interface ResponseHandler {
    void handleResponse(String url, int status, Throwable error, byte[] body, Map headers);
}
