// Stand-in for the image loader's drawable request: decodes on the calling thread and fades in.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.widget.ImageView;
import imagerequest.LoadOptions;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class h_2<T> {
    private Object model;
    private LoadOptions options;
    private j_2 transition;

    public h_2<T> B(Object model) {
        this.model = model;
        return this;
    }

    public h_2<T> a(LoadOptions options) {
        this.options = options;
        return this;
    }

    public h_2<T> D(j_2 transition) {
        this.transition = transition;
        return this;
    }

    /**
     * Unlike Glide, whose into starts an asynchronous load and returns before decoding, this A
     * finishes the decode and sets the final drawable before returning.
     */
    public void A(ImageView view) {
        Context context = view.getContext();
        Drawable placeholder = context.getDrawable(options.placeholderId);
        view.setImageDrawable(placeholder);
        Bitmap bitmap = decode(context);
        if (bitmap == null) {
            view.setImageDrawable(context.getDrawable(options.errorId));
            return;
        }
        options.transform.apply(view);
        TransitionDrawable fade = new TransitionDrawable(
                new Drawable[] {placeholder, new BitmapDrawable(context.getResources(), bitmap)});
        fade.setCrossFadeEnabled(transition.w.crossFade);
        view.setImageDrawable(fade);
        fade.startTransition(transition.w.duration);
    }

    private Bitmap decode(Context context) {
        // One stream for both models, so a missing file and an unreadable Uri fail alike.
        try (InputStream in = model instanceof String ? new FileInputStream((String) model)
                : context.getContentResolver().openInputStream((Uri) model)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
