// Stand-in for the Play services API descriptor: a named API whose clients take options O.
package com.google.android.gms.common.api;

public class a_2<O> {
    public final String name;

    public a_2(String name) {
        this.name = name;
    }
}
