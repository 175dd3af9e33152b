// Stand-in for the Play services API manager: holds the connection state; k records each state it is called with.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;
import apiclient.ConnectionEvents;
import connection.ConnectionState;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class f_2 {
    public final Lock H = new ReentrantLock();
    public Bundle D;
    public ConnectionState E;
    public ConnectionState F;
    public boolean G;
    public ConnectionEvents x;
    public Suspension z;
    public final List<ConnectionState> states = new ArrayList<>();

    public interface Suspension {
        void onConnectionSuspended(int cause);
    }

    public static void k(f_2 manager) {
        manager.states.add(manager.E);
    }
}
