package telemetry;

import com.google.android.gms.common.api.a_2;
import telemetryapi.TelemetryOptions;

public final class TelemetryClient {
    public static final a_2<TelemetryOptions> API = new a_2<>("TelemetryClient.API");
}
