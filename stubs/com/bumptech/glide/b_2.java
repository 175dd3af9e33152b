// Stand-in for the image loader's entry point: hands out drawable requests.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class b_2 {
    public static b_2 e(Context context) {
        return new b_2();
    }

    public h_2<Drawable> l() {
        return new h_2<>();
    }
}
