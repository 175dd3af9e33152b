// Stand-in for the Play services base client: a connected client holding the service it was given.
package com.google.android.gms.common.internal;

public class a_2 {
    private final Object service;

    public a_2(Object service) {
        this.service = service;
    }

    public Object C() {
        return service;
    }
}
