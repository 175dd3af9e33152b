/*
 * Receives a named event together with a Bundle of parameters.
 */
package core;

import android.os.Bundle;

public interface EventReceiver {
    void onEvent(String name, Bundle params);
}
