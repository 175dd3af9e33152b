/*
 * Wraps a connection result code in which 0 means success. SUCCESS is a shared instance of that
 * code.
 */
package connection;

public class ConnectionState {
    public static final ConnectionState SUCCESS = new ConnectionState(0);

    public final int code;

    public ConnectionState(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
