/*
 * A BinderProxy whose parcels start with the client telemetry service interface token.
 */
package telemetry;

import android.os.IBinder;
import internal.BinderProxy;

public class TelemetryService extends BinderProxy {
    public TelemetryService(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
