package telemetryapi;

public class TelemetryOptions {
}
