// Stand-in for the ads SDK's event listener: keeps the events it was given.
package com.google.android.gms.internal.ads;

import internal.AdEvent;
import java.util.ArrayList;
import java.util.List;

public class x1_2 {
    public final List<AdEvent> events = new ArrayList<>();

    public void b(AdEvent event) {
        events.add(event);
    }
}
