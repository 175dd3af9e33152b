/*
 * Pairs a remote binder with an interface descriptor. obtainParcel returns a pooled Parcel that
 * already starts with that descriptor's interface token.
 */
package internal;

import android.os.IBinder;
import android.os.Parcel;

public class BinderProxy {
    public final IBinder remote;
    private final String descriptor;

    public BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        // The receiving side checks this token before it reads any arguments.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }
}
