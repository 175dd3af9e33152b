/*
 * Tests TypedHolder as a bridge from callbacks into the f_2, e_2 and x1_2 classes. Connection
 * callbacks update an f_2 manager, whose static k appends the current E to states, so the tests
 * can read the order of state updates. Telemetry passes through TelemetryClientImpl to a local
 * Binder that records the transaction. The remaining tests check that a failure releases a latch
 * and that an ad event reaches an x1_2 listener.
 */
package app.bridge;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import apiclient.ConnectionEvents;
import com.google.android.gms.common.api.internal.f_2;
import com.google.android.gms.common.internal.e_2;
import com.google.android.gms.internal.ads.x1_2;
import connection.ConnectionState;
import internal.AdEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tasks.TaskSource;
import telemetry.TelemetryClientImpl;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
    @Test
    public void connectedAndFailed() {
        f_2 f = new f_2();
        TypedHolder h = new TypedHolder(f);
        Bundle first = new Bundle();
        h.onConnected(first);
        Bundle second = new Bundle();
        second.putInt("b", 2);
        // The second onConnected keeps the first Bundle in D and merges the new keys into it, so
        // first gains b=2.
        h.onConnected(second);
        assertSame(first, f.D);
        assertEquals(2, first.getInt("b"));
        ConnectionState failed = new ConnectionState(8);
        h.onConnectionFailed(failed);
        // states shows E after each callback: SUCCESS after each onConnected, then the failed
        // state.
        assertEquals(List.of(ConnectionState.SUCCESS, ConnectionState.SUCCESS, failed), f.states);
    }

    @Test
    public void suspendedTakesZOnceAfterSuccessThenX() {
        f_2 f = new f_2();
        List<String> calls = new ArrayList<>();
        f.z = cause -> calls.add("z" + cause);
        f.x = new ConnectionEvents() {
            public void onConnected(Bundle b) {}

            public void onConnectionFailed(ConnectionState s) {}

            public void onConnectionSuspended(int cause, boolean closing) {
                calls.add("x" + cause + closing);
            }
        };
        // With E and F both SUCCESS, the first suspension goes to z with only its cause.
        // Afterwards the test expects E and F to be null and G false, so the second suspension
        // goes to x with its cause and closing flag.
        f.E = f.F = ConnectionState.SUCCESS;
        TypedHolder h = new TypedHolder(f);
        h.onConnectionSuspended(3, false);
        h.onConnectionSuspended(4, true);
        assertEquals(List.of("z3", "x4true"), calls);
        assertFalse(f.G);
        assertNull(f.E);
        assertNull(f.F);
    }

    static class Service extends Binder {
        List<Integer> got;

        @Override
        protected boolean onTransact(int code, Parcel in, Parcel reply, int flags) {
            // Reads past the interface token the client writes first, leaving only the payload
            // ints for the loop below.
            in.enforceInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            got = new ArrayList<>(List.of(code, flags));
            // The remaining ints are a presence marker and, when data is present, its value.
            while (in.dataAvail() > 0) {
                got.add(in.readInt());
            }
            return true;
        }
    }

    @Test
    public void telemetrySentOneWayThenTaskSet() {
        Service service = new Service();
        TaskSource source = new TaskSource();
        new TypedHolder(new e_2(42)).accept(new TelemetryClientImpl(service), source);
        // Expected: transaction code 1, the one-way flag, marker 1, then 42; the task in source
        // must be complete afterwards.
        assertEquals(List.of(1, Binder.FLAG_ONEWAY, 1, 42), service.got);
        assertTrue(source.task.complete);
        new TypedHolder((e_2) null).accept(new TelemetryClientImpl(service), new TaskSource());
        // Null telemetry data is still sent, as marker 0 with no value after it.
        assertEquals(List.of(1, Binder.FLAG_ONEWAY, 0), service.got);
    }

    @Test
    public void remoteExceptionRethrown() {
        Binder broken = new Binder() {
            @Override
            protected boolean onTransact(int c, Parcel in, Parcel r, int f) throws RemoteException {
                throw new RemoteException();
            }
        };
        // A RemoteException thrown by the binder must come out of accept rather than be swallowed.
        assertThrows(RemoteException.class, () -> new TypedHolder(new e_2(1))
                .accept(new TelemetryClientImpl(broken), new TaskSource()));
    }

    @Test
    public void failureReleasesLatch() {
        // Built with 10, the holder's value is a CountDownLatch. onFailure must bring its count to
        // zero so that any waiter is released.
        TypedHolder h = new TypedHolder(10);
        h.onFailure(new Exception());
        assertEquals(0, ((CountDownLatch) h.value).getCount());
    }

    @Test
    public void adEventReachesListener() {
        x1_2 ads = new x1_2();
        AdEvent event = new AdEvent();
        // deliver is expected to hand the event to x1_2.b, which appends it to events.
        new TypedHolder(ads).deliver(event);
        assertEquals(List.of(event), ads.events);
    }
}
