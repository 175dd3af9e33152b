/*
 * Callbacks for a connection's outcome: connected with a bundle, failed with a ConnectionState, or
 * suspended with a cause and a closing flag.
 */
package apiclient;

import android.os.Bundle;
import connection.ConnectionState;

public interface ConnectionEvents {
    void onConnected(Bundle bundle);

    void onConnectionFailed(ConnectionState state);

    void onConnectionSuspended(int cause, boolean closing);
}
