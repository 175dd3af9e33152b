// Stand-in for the Play services telemetry data: one int, written to the parcel as is.
package com.google.android.gms.common.internal;

import android.os.Parcel;

public class e_2 {
    public final int value;

    public e_2(int value) {
        this.value = value;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(value);
    }
}
