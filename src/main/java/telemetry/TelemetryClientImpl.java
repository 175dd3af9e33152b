/*
 * Extends a_2, handing it a TelemetryService built on the given binder.
 */
package telemetry;

import android.os.IBinder;
import com.google.android.gms.common.internal.a_2;

public class TelemetryClientImpl extends a_2 {
    public TelemetryClientImpl(IBinder binder) {
        super(new TelemetryService(binder));
    }
}
