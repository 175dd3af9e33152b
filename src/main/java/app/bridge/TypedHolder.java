/*
 * Holds one value whose type is set by the integer kind chosen at construction, and exposes many
 * unrelated operations that each cast that value to the type they need, so a method only works on
 * a holder built with the matching kind or constructor. The larger groups are Reed-Solomon and
 * modular-field error correction, a padded block cipher, connection-state callbacks run under the
 * manager's lock, Bundle accessors, and latch countdowns for task outcomes. For Reed-Solomon,
 * correctErrors calls runEuclidPolyRs, then findErrorLocations, then computeErrorMagnitudes, and
 * decodeRs wraps a nested holder around it. The value field is public and mutable; register
 * overwrites it whatever the kind, and get() branches on kind.
 */
package app.bridge;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import apiclient.ClientCall;
import apiclient.ConnectionEvents;

import blockengine.BlockEngine;

import boxes.BoxMapper;
import boxes.LabeledBox;

import breadcrumbs.BreadcrumbProvider;
import breadcrumbs.BreadcrumbSink;

import bundles.BundleAccess;

import collection.ArrayBackedMap;
import collection.CompactMap;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.api.internal.f_2;
import com.onesignal.h3_2;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.tinydocument.scanner.R;

import connection.ConnectionState;

import core.ChainedBlockCipher;
import core.EventReceiver;

import cryptoerrors.DataLengthError;

import decoding.ChecksumError;

import imagefade.CrossFadeFactory;

import imagerequest.LoadOptions;

import imagescale.CenterCropTransform;
import imagescale.ScaleStrategy;

import imagetransition.DrawableFade;

import internal.AdEvent;
import internal.AdEventSink;
import internal.BinderProxy;
import internal.LanguageContext;
import internal.TimeSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import keyparams.KeyParam;
import keyparams.KeyWithIv;
import keyparams.KeyWithRandom;

import org.json.JSONException;
import org.json.JSONObject;

import padding.PaddedCipher;

import pdf417.ModularField;

import phenotype.ApiLevels;
import phenotype.FileOverrides;
import phenotype.LazySource;
import phenotype.Loader;
import phenotype.ContentLoader;
import phenotype.MaybeValue;
import phenotype.NoValue;
import phenotype.OverridesCache;
import phenotype.SomeValue;

import reedsolomon.GaloisField;
import reedsolomon.GaloisPolynomial;
import reedsolomon.ReedSolomonError;

import routes.Endpoint;

import settings.AppSettings;
import settings.DefaultSettingsTransform;
import settings.SettingsTransform;
import settings.V3SettingsTransform;

import shared.ModularPolynomial;
import shared.ResponseCallback;
import shared.ResponseHandler;

import supply.Provider;

import tasks.TaskListener;
import tasks.TaskSource;

import telemetry.TelemetryClientImpl;
import telemetry.TelemetryService;

import wrapper.Payload;
import wrapper.PayloadHolder;

/**
 * Untyped value holder that delegates to the owner class's functionality defined by the type id
 */
public class TypedHolder implements
        AdEventSink,
        ConnectionEvents,
        ClientCall,
        Loader,
        LazySource,
        ResponseCallback,
        TaskListener,
        Provider,
        EventReceiver,
        BreadcrumbProvider,
        com.onesignal.h_2,
        BundleAccess {
    /**
     * Cast by every instance method to the type it expects, so a mismatched kind fails with
     * ClassCastException at the first use.
     */
    public Object value;
    /**
     * Fixed per instance; only get(), toString() and the int constructor branch on it, and other
     * methods rely on the caller having built the right kind.
     */
    public final int kind;

    /**
     * Kind 1: the Uri is opened read-only by openPdfDocument.
     */
    public TypedHolder(Uri obj) {
        this.kind = 1;
        this.value = obj;
    }

    /**
     * Kind 8: get() uses this Context to locate and parse the cached overrides file.
     */
    public TypedHolder(Context obj) {
        this.kind = 8;
        this.value = obj;
    }

    /**
     * Kind 21: toString wraps the JSON text in an ImmutableJSONObject{...} label.
     */
    public TypedHolder(JSONObject obj) {
        this.kind = 21;
        this.value = obj;
    }

    public TypedHolder(NativeAdView obj) {
        this.kind = 4;
        this.value = obj;
    }

    public TypedHolder(f_2 obj) {
        this.kind = 5;
        this.value = obj;
    }

    public TypedHolder(com.google.android.gms.common.internal.e_2 obj) {
        this.kind = 6;
        this.value = obj;
    }

    public TypedHolder(com.google.android.gms.internal.ads.x1_2 obj) {
        this.kind = 2;
        this.value = obj;
    }

    /**
     * Kind 9: onResponse forwards each response to this handler unchanged.
     */
    public TypedHolder(ResponseHandler obj) {
        this.kind = 9;
        this.value = obj;
    }

    /**
     * Kind 24: the list is read by transformRects and mapTopBoxes, and the latter sorts it in
     * place.
     */
    public TypedHolder(List<LabeledBox> extraRects) {
        this.kind = 24;
        this.value = extraRects;
    }

    /**
     * Kind 14: parseSettings passes this time source to whichever settings transform it picks.
     */
    public TypedHolder(TimeSource obj) {
        this.kind = 14;
        this.value = obj;
    }

    public TypedHolder(LanguageContext obj) {
        this.kind = 22;
        this.value = obj;
    }

    /**
     * Kind 15: the field is used by the Reed-Solomon methods, and the kind-16 int constructor
     * nests one of these inside another holder for decodeRs.
     */
    public TypedHolder(GaloisField obj) {
        this.kind = 15;
        this.value = obj;
    }

    /**
     * Kind 12: get() falls through to its default branch, calls this provider and wraps the result
     * in a PayloadHolder.
     */
    public TypedHolder(Provider obj) {
        this.kind = 12;
        this.value = obj;
    }

    /**
     * Kind 18: builds a padded, chained block cipher and initialises it once with the key and IV,
     * ready for updateCipher and doFinal.
     */
    public TypedHolder(boolean encrypt, byte[] key, byte[] iv) {
        this.kind = 18;
        PaddedCipher cipher = new PaddedCipher(new ChainedBlockCipher(new BlockEngine()));
        this.value = cipher;
        KeyWithIv params = new KeyWithIv(new KeyParam(key), iv);
        // The direction has to be stored before reset so the padded wrapper clears its buffer
        // knowing whether it encrypts or decrypts.
        cipher.forEncryption = encrypt;
        cipher.reset();
        if ((Object) params instanceof KeyWithRandom) {
            Objects.requireNonNull(cipher.padding);
            cipher.cipher.init(encrypt, null);
        } else {
            Objects.requireNonNull(cipher.padding);
            // Initialises the underlying chained cipher with both key and IV; the padded wrapper
            // keeps only its buffer state.
            cipher.cipher.init(encrypt, params);
        }
    }

    public TypedHolder(ContentLoader obj) {
        this.kind = 7;
        this.value = obj;
    }

    @Override
    public void onResponse(String url, int status, Throwable error, byte[] body, Map headers) {
        ((ResponseHandler) value).handleResponse(url, status, error, body, headers);
    }

    /**
     * Finds error positions by brute force: it evaluates the locator at every value from 1 to 928
     * and stores the field inverse of each root, stopping once it has as many roots as the
     * locator's degree. For example, a degree-2 locator with roots 3 and 7 gives {inverse(3),
     * inverse(7)}. A degree-0 locator returns an empty array, and a shortfall of roots throws
     * ChecksumError.
     */
    public int[] findErrorPositions(ModularPolynomial locator) throws ChecksumError {
        ModularField field = Objects.requireNonNull((ModularField) value);
        int errorCount = locator.degree();
        int[] positions = new int[errorCount];
        int i = 1;
        int e = 0;
        while (true) {
            if (i >= 929 || e >= errorCount) {
                break;
            }
            if (locator.evaluateAt(i) == 0) {
                positions[e] = field.inverse(i);
                e++;
            }
            i++;
        }
        if (e != errorCount) {
            throw ChecksumError.getInstance();
        }
        return positions;
    }

    /**
     * Any of onFailure, onCanceled and onSuccess counts down the kind-10 latch of one, so a
     * waiting thread is released by whichever outcome arrives first.
     */
    @Override
    public void onFailure(Exception exception) {
        ((CountDownLatch) value).countDown();
    }

    /**
     * Chien-style search over every nonzero field element, collecting the inverse of each root of
     * the error locator.
     */
    public int[] findErrorLocations(GaloisPolynomial errorLocator) throws ReedSolomonError {
        int numErrors = errorLocator.degree();
        // runEuclidPolyRs scales sigma so its constant term is 1, so a degree-1 locator is 1 +
        // c·x, and the inverse of its root is c itself; that lets this case skip the search.
        if (numErrors == 1) {
            return new int[]{errorLocator.coefficient(1)};
        }

        GaloisField field = (GaloisField) this.value;
        int[] result = new int[numErrors];
        int e = 0;
        for (int i = 1; i < field.size && e < numErrors; i++) {
            if (errorLocator.evaluateAt(i) == 0) {
                result[e] = field.inverse(i);
                e++;
            }
        }
        // Fewer roots than the degree means the locator cannot be factored in this field, so the
        // word cannot be corrected.
        if (e != numErrors) {
            throw new ReedSolomonError("Error locator degree does not match number of roots");
        }

        return result;
    }

    /**
     * Computes each error value with the Forney formula: omega evaluated at the inverse of the
     * location, divided by the product of (1 + Xj·Xi⁻¹) over all the other locations. The result
     * is index-aligned with errorLocations.
     */
    public int[] computeErrorMagnitudes(GaloisPolynomial omega, int[] errorLocations) {
        GaloisField field = (GaloisField) this.value;
        int errorLocationsCount = errorLocations.length;
        int[] errorMagnitudes = new int[errorLocationsCount];
        for (int i = 0; i < errorLocationsCount; i++) {
            int xiInverse = field.inverse(errorLocations[i]);

            // Compute denominator of the error magnitude: product of (1 - xj * xi^-1) for i != j
            int denominator = 1;
            for (int j = 0; j < errorLocationsCount; j++) {
                if (i != j) {
                    int term = field.multiply(errorLocations[j], xiInverse);
                    // Adding 1 and subtracting term in GF is the same as adding 1 and the term
                    term = (term & 1) == 0 ? term | 1 : term & ~1;
                    denominator = field.multiply(denominator, term);
                }
            }

            // Division is done as multiplication by the inverse of the denominator.
            errorMagnitudes[i] = field.multiply(omega.evaluateAt(xiInverse), field.inverse(denominator));

            // With a nonzero generator base the syndromes start at a higher power, which adds one
            // more Xi⁻¹ factor to each magnitude.
            if (field.generatorBase != 0) {
                errorMagnitudes[i] = field.multiply(errorMagnitudes[i], xiInverse);
            }
        }

        return errorMagnitudes;
    }

    /**
     * Loads an image into the view through Glide with the kind-19 LoadOptions in value and a 300
     * ms cross-fade.
     */
    public void loadThumbnail(long imageId, String path, ImageView imageView) {
        com.bumptech.glide.h_2<Drawable> request;
        com.bumptech.glide.j_2 transition;
        CrossFadeFactory fadeFactory;
        // From Android Q on, the image is addressed by a MediaStore content URI built from its id;
        // older versions load it straight from the file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
            request = com.bumptech.glide.b_2.e(imageView.getContext()).l().B(uri).a((LoadOptions) value);
            transition = new DrawableFade();
            fadeFactory = new CrossFadeFactory(300, false);
        } else {
            request = com.bumptech.glide.b_2.e(imageView.getContext()).l().B(path).a((LoadOptions) value);
            transition = new DrawableFade();
            fadeFactory = new CrossFadeFactory(300, false);
        }
        // The fade factory is attached to the transition before the request is started into the
        // view.
        transition.w = fadeFactory;
        request.D(transition).A(imageView);
    }

    /**
     * Only settings_version 3 gets the V3 transform; any other version is logged and parsed with
     * default values. A missing or non-integer version throws JSONException from getInt.
     */
    public AppSettings parseSettings(JSONObject json) throws JSONException {
        int version = json.getInt("settings_version");
        SettingsTransform transform;
        if (version != 3) {
            Log.e("FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + version
                    + ". Using default settings values.", null);
            transform = new DefaultSettingsTransform();
        } else {
            transform = new V3SettingsTransform();
        }
        return transform.buildFromJson((TimeSource) value, json);
    }

    /**
     * Sends the held parcelable to the telemetry service as a one-way binder call, then completes
     * the task with a null result.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        try {
            com.google.android.gms.common.internal.e_2 data = (com.google.android.gms.common.internal.e_2) this.value;
            com.google.android.gms.common.internal.a_2 client = (TelemetryClientImpl) obj;
            TaskSource taskSource = (TaskSource) obj2;
            BinderProxy service = (TelemetryService) client.C();
            Parcel parcel = service.obtainParcel();
            // The leading int marks whether a parcelable follows: 0 for null, 1 when data is
            // written right after it.
            if (data == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                data.writeToParcel(parcel, 0);
            }
            try {
                // One-way, so no reply parcel is used. The parcel is recycled even if transact
                // throws.
                service.remote.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, null, IBinder.FLAG_ONEWAY);
            } finally {
                parcel.recycle();
            }
            // The task is only completed after the transaction returns without throwing.
            taskSource.task.setResult(null);
        } catch (Throwable thrown) {
            // Any Throwable, including a checked RemoteException, is rethrown unwrapped through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Corrects received in place. It computes numECCodewords syndromes, returns early when all are
     * zero, and otherwise finds error locations and values and XORs each value into its position.
     */
    public void correctErrors(int[] received, int numECCodewords) throws ReedSolomonError {
        GaloisField field = (GaloisField) this.value;
        GaloisPolynomial poly = new GaloisPolynomial(field, received);
        int[] syndromeCoefficients = new int[numECCodewords];
        boolean noError = true;
        for (int i = 0; i < numECCodewords; i++) {
            int eval = poly.evaluateAt(field.expTable[i + field.generatorBase]);
            // Syndromes are stored in reverse order, so syndrome i becomes the coefficient of x^i
            // in the syndrome polynomial.
            syndromeCoefficients[numECCodewords - 1 - i] = eval;
            if (eval != 0) {
                noError = false;
            }
        }
        if (noError) {
            return;
        }
        GaloisPolynomial syndrome = new GaloisPolynomial(field, syndromeCoefficients);
        // The Euclidean step runs on x^numECCodewords and the syndrome polynomial and yields the
        // locator sigma and the evaluator omega.
        GaloisPolynomial[] sigmaOmega = runEuclidPolyRs(field.monomial(numECCodewords, 1), syndrome, numECCodewords);
        GaloisPolynomial sigma = sigmaOmega[0];
        GaloisPolynomial omega = sigmaOmega[1];

        int[] errorLocations = findErrorLocations(sigma);
        int[] errorMagnitudes = computeErrorMagnitudes(omega, errorLocations);
        for (int i = 0; i < errorLocations.length; i++) {
            // Zero has no logarithm, so a zero location cannot be mapped to an index.
            if (errorLocations[i] == 0) {
                throw new IllegalArgumentException();
            }
            // The log of the location counts back from the last symbol. For example, with 10
            // symbols and a log of 3, index 6 is corrected.
            int position = received.length - 1 - field.logTable[errorLocations[i]];
            if (position < 0) {
                throw new ReedSolomonError("Bad error location");
            }
            // Subtracting the error value is the same as XOR in this field.
            received[position] = received[position] ^ errorMagnitudes[i];
        }
    }

    /**
     * Corrects a byte block in place with the nested kind-16 holder. Type 0 uses every byte; type
     * 1 uses only even indices and type 2 only odd ones, halving both counts. For example, with
     * num=4, elements=6 and type 2, bytes 1,3,5,7,9 become a 5-symbol word with 3 check symbols.
     * Only the first num bytes are written back, and ReedSolomonError is reported as
     * ChecksumError.
     */
    public void decodeRs(byte[] bytesIn, int offset, int num, int elements, int type) throws ChecksumError {
        int divisor = type == 0 ? 1 : 2;
        int availableLength = (num + elements) / divisor;
        int[] intValues = new int[availableLength];
        int i = 0;
        while (i < num + elements) {
            if (type == 0 || i % 2 == type - 1) {
                intValues[i / divisor] = bytesIn[i + offset] & 255;
            }
            i++;
        }

        try {
            ((TypedHolder) value).correctErrors(intValues, elements / divisor);
        } catch (ReedSolomonError e) {
            throw ChecksumError.getInstance();
        }

        for (int i2 = 0; i2 < num; i2++) {
            if (type == 0 || i2 % 2 == type - 1) {
                bytesIn[i2 + offset] = (byte) intValues[i2 / divisor];
            }
        }
    }

    /**
     * Replaces value with the sink regardless of the holder's kind; onEvent later forwards
     * breadcrumbs to it.
     */
    @Override
    public void register(BreadcrumbSink sink) {
        this.value = sink;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Under the manager's lock, merges the connection bundle into any stored bundle, or stores it
     * if none is held, marks the state SUCCESS and calls f_2.k.
     */
    @Override
    public void onConnected(Bundle bundle) {
        f_2 manager = (f_2) this.value;
        manager.H.lock();
        try {
            Bundle stored = manager.D;
            if (stored != null) {
                // A null bundle leaves an existing stored bundle untouched.
                if (bundle != null) {
                    stored.putAll(bundle);
                }
            } else {
                manager.D = bundle;
            }
            manager.E = ConnectionState.SUCCESS;
            f_2.k(manager);
        } finally {
            manager.H.unlock();
        }
    }

    /**
     * Maps each box's four corners through the mapper and gives extend each mapped point against a
     * rectangle that starts inverted (MAX, MAX, -MAX, -MAX), so the first point fixes its bounds.
     * Labels are kept, and the boxes come back in a new kind-24 holder.
     */
    public TypedHolder transformRects(BoxMapper matrix) {
        ArrayList<LabeledBox> transformed = new ArrayList<>();

        for (LabeledBox that : (List<LabeledBox>) value) {
            RectF outRect = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
            PointF tmpPointF = new PointF();
            tmpPointF.set(that.bounds.left, that.bounds.top);
            PointF topLeft = matrix.map(tmpPointF);
            that.extend(outRect, topLeft);
            // The point just returned by map is reused as the input for the next corner, which
            // works only because extend has already consumed it.
            topLeft.set(that.bounds.right, that.bounds.top);
            PointF topRight = matrix.map(topLeft);
            that.extend(outRect, topRight);
            topRight.set(that.bounds.right, that.bounds.bottom);
            PointF bottomRight = matrix.map(topRight);
            that.extend(outRect, bottomRight);
            bottomRight.set(that.bounds.left, that.bounds.bottom);
            that.extend(outRect, matrix.map(bottomRight));
            transformed.add(new LabeledBox(outRect, that.label));
        }

        return new TypedHolder(transformed);
    }

    /**
     * Same extended-Euclid key-equation solver as runEuclidPolyRs, but over the modular field,
     * where subtraction and negation are real operations rather than XOR. It returns {sigma,
     * omega}, normalised so that sigma(0) = 1.
     */
    public ModularPolynomial[] runEuclidPolynomials(ModularPolynomial a, ModularPolynomial b, int R) throws ChecksumError {
        // Assume a's degree is >= b's
        if (a.degree() < b.degree()) {
            ModularPolynomial temp = a;
            a = b;
            b = temp;
        }

        ModularField field = (ModularField) value;
        ModularPolynomial rLast = a;
        ModularPolynomial r = b;
        ModularPolynomial tLast = field.zero;
        ModularPolynomial t = field.one;

        // Run Euclidean algorithm until r's degree is less than R/2
        while (r.degree() >= R / 2) {
            ModularPolynomial rLastLast = rLast;
            ModularPolynomial tLastLast = tLast;
            rLast = r;
            tLast = t;

            // Divide rLastLast by rLast, with quotient in q and remainder in r
            if (rLast.isZero()) {
                // Oops, Euclidean algorithm already terminated?
                throw ChecksumError.getInstance();
            }
            r = rLastLast;
            ModularPolynomial q = field.zero;
            int denominatorLeadingTerm = rLast.coefficient(rLast.degree());
            int dltInverse = field.inverse(denominatorLeadingTerm);
            // Long division: each pass cancels the leading term of r with a scaled, shifted copy
            // of rLast.
            while (r.degree() >= rLast.degree() && !r.isZero()) {
                int degreeDiff = r.degree() - rLast.degree();
                int scale = field.multiply(r.coefficient(r.degree()), dltInverse);
                q = q.add(field.monomial(degreeDiff, scale));
                // This check follows the monomial call, so the quotient has already been updated
                // when it fires.
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                // rLast multiplied by scale * x^degreeDiff
                ModularPolynomial product;
                if (scale == 0) {
                    product = rLast.field.zero;
                } else {
                    // Coefficients run from highest degree first, so appending degreeDiff zero
                    // slots raises the degree by degreeDiff.
                    int length = rLast.coefficients.length;
                    int[] scaled = new int[degreeDiff + length];
                    for (int k = 0; k < length; k++) {
                        scaled[k] = rLast.field.multiply(rLast.coefficients[k], scale);
                    }
                    product = new ModularPolynomial(rLast.field, scaled);
                }
                r = r.subtract(product);
            }

            // Sets t to tLastLast - q·tLast, the usual extended-Euclid update of the Bezout
            // coefficient.
            t = q.multiply(tLast).subtract(tLastLast).negative();
        }

        // A zero constant term cannot be normalised to 1, so the locator is rejected.
        int sigmaTildeAtZero = t.coefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw ChecksumError.getInstance();
        }

        int inverse = field.inverse(sigmaTildeAtZero);
        ModularPolynomial sigma = t.multiply(inverse); // sigma
        ModularPolynomial omega = r.multiply(inverse); // omega
        return new ModularPolynomial[]{sigma, omega};
    }

    /**
     * Solves the key equation with the extended Euclidean algorithm. It divides repeatedly until
     * the remainder's degree drops below R/2, then scales the Bezout coefficient and remainder so
     * that sigma(0) = 1, giving {sigma, omega}.
     */
    public GaloisPolynomial[] runEuclidPolyRs(GaloisPolynomial a, GaloisPolynomial b, int R) throws ReedSolomonError {
        // Assume a's degree is >= b's
        if (a.degree() < b.degree()) {
            GaloisPolynomial temp = a;
            a = b;
            b = temp;
        }

        GaloisField field = (GaloisField) value;
        GaloisPolynomial rLast = a;
        GaloisPolynomial r = b;
        GaloisPolynomial tLast = field.zero;
        GaloisPolynomial t = field.one;

        // Run Euclidean algorithm until r's degree is less than R/2
        while (r.degree() >= R / 2) {
            GaloisPolynomial rLastLast = rLast;
            GaloisPolynomial tLastLast = tLast;
            rLast = r;
            tLast = t;

            // Divide rLastLast by rLast, with quotient in q and remainder in r
            if (rLast.isZero()) {
                // Oops, Euclidean algorithm already terminated?
                throw new ReedSolomonError("r_{i-1} was zero");
            }
            r = rLastLast;
            GaloisPolynomial q = field.zero;
            int denominatorLeadingTerm = rLast.coefficient(rLast.degree());
            int dltInverse = field.inverse(denominatorLeadingTerm);
            while (r.degree() >= rLast.degree() && !r.isZero()) {
                int degreeDiff = r.degree() - rLast.degree();
                int scale = field.multiply(r.coefficient(r.degree()), dltInverse);
                q = q.addOrSubtract(field.monomial(degreeDiff, scale));
                r = r.addOrSubtract(rLast.multiplyByMonomial(degreeDiff, scale));
            }

            // In characteristic 2, addOrSubtract covers both the subtraction and the negation done
            // in the modular version.
            t = q.multiply(tLast).addOrSubtract(tLastLast);

            // After the division, the remainder's degree must be below the divisor's, or the loop
            // would not progress.
            if (r.degree() >= rLast.degree()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }
        }

        int sigmaTildeAtZero = t.coefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new ReedSolomonError("sigmaTilde(0) was zero");
        }

        int inverse = field.inverse(sigmaTildeAtZero);
        GaloisPolynomial sigma = t.multiply(inverse); // sigma
        GaloisPolynomial omega = r.multiply(inverse); // omega
        return new GaloisPolynomial[]{sigma, omega};
    }

    /**
     * Returns one value per entry of errorLocationsList: minus the first polynomial at Xi⁻¹,
     * divided by the formal derivative of the second polynomial at Xi⁻¹.
     */
    public int[] computeErrorValues(ModularPolynomial locator, ModularPolynomial errorLocations, int[] errorLocationsList) {
        ModularField field = (ModularField) value;
        int s = errorLocations.degree();
        int[] coefficients = new int[s];
        int i = 1;
        while (i <= s) {
            // Builds the derivative highest degree first. For example, with s=2, index 0 gets 2·c2
            // and index 1 gets 1·c1, giving 2c2·x + c1.
            coefficients[s - i] = field.multiply(i, errorLocations.coefficient(i));
            i += 1;
        }
        ModularPolynomial formalDerivative = new ModularPolynomial(field, coefficients);
        int size = errorLocationsList.length;
        int[] results = new int[size];
        for (int i2 = 0; i2 < size; i2++) {
            int xiInverse = field.inverse(errorLocationsList[i2]);
            int top = field.subtract(0, locator.evaluateAt(xiInverse));
            int bottom = field.inverse(formalDerivative.evaluateAt(xiInverse));
            results[i2] = field.multiply(top, bottom);
        }
        return results;
    }

    /**
     * Sorts the held list in place by LabeledBox's natural order and maps every box. It returns a
     * subList view of the first min(limit, size) results; limit 0 gives an empty list and a
     * negative limit throws.
     */
    public <T> List<T> mapTopBoxes(int limit, BoxMapper<T> mapper) {
        ArrayList<T> list = new ArrayList<>();
        Collections.sort((List) value);
        for (LabeledBox box : (List<LabeledBox>) value) {
            list.add(mapper.create(box.bounds, box.label));
        }
        return list.subList(0, Math.min(limit, list.size()));
    }

    /**
     * Under the lock, the first suspension after a successful result only sets G and goes to z.
     * Otherwise, or if G is already set, it clears G, F and E and goes to x.
     */
    @Override
    public void onConnectionSuspended(int cause, boolean z) {
        f_2 manager = (f_2) this.value;
        manager.H.lock();
        try {
            if (!manager.G) {
                ConnectionState result = manager.F;
                if (result != null && result.isSuccess()) {
                    manager.G = true;
                    manager.z.onConnectionSuspended(cause);
                    return;
                }
            }
            manager.G = false;
            manager.x.onConnectionSuspended(cause, z);
            manager.F = null;
            manager.E = null;
        } finally {
            manager.H.unlock();
        }
    }

    @Override
    public Object get() {
        Object result;

        // Only kinds 3, 7 and 8 have their own branches; every other kind is treated as holding a
        // Provider.
        switch (this.kind) {
            case 3:
                result = value;
                break;
            case 7: {
                ContentLoader loader = (ContentLoader) this.value;
                Cursor query = loader.resolver.query(loader.uri, ContentLoader.PROJECTION, null, null, null);
                // A null cursor is read as "no rows" rather than an error.
                if (query == null) {
                    result = Collections.emptyMap();
                } else {
                    Map<String, String> map;
                    try {
                        int count = query.getCount();
                        if (count == 0) {
                            // The early return still closes the cursor through the finally block.
                            return Collections.emptyMap();
                        }
                        // Results of 256 rows or fewer use CompactMap. Larger ones use a HashMap
                        // sized to the row count with load factor 1.0, so its threshold already
                        // covers every row and it never resizes.
                        if (count <= 256) {
                            map = new CompactMap<>(count);
                        } else {
                            map = new HashMap<>(count, 1.0f);
                        }

                        while (query.moveToNext()) {
                            // Column 0 is the key and column 1 the value, as ordered by
                            // PROJECTION.
                            map.put(query.getString(0), query.getString(1));
                        }
                    } finally {
                        query.close();
                    }
                    result = map;
                }
                break;
            }
            case 8: {
                Context context = (Context) this.value;
                MaybeValue overrides;
                // The class lock makes only the first caller compute the overrides, and the result
                // is cached even when it is NoValue.
                synchronized (OverridesCache.class) {
                    overrides = OverridesCache.cached;
                    if (overrides == null) {
                        String type = Build.TYPE;
                        String tags = Build.TAGS;
                        // File overrides are only honoured on engineering or test-signed builds
                        if (!type.equals("eng") && !type.equals("userdebug")
                                || !tags.contains("dev-keys") && !tags.contains("test-keys")) {
                            overrides = NoValue.INSTANCE;
                        } else {
                            // Where device-protected storage is supported, the file is looked up
                            // there so it can be read before the user unlocks the device.
                            if (ApiLevels.supportsDeviceProtectedStorage() && !context.isDeviceProtectedStorage()) {
                                context = context.createDeviceProtectedStorageContext();
                            }
                            // Disk reads and writes are allowed for this lookup only, and the old
                            // policy is restored in the finally block.
                            StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                            try {
                                StrictMode.allowThreadDiskWrites();
                                MaybeValue overridesFile;
                                File candidate = null;
                                try {
                                    candidate = new File(context.getDir("phenotype_hermetic", Context.MODE_PRIVATE), "overrides.txt");
                                } catch (RuntimeException e) {
                                    Log.e("HermeticFileOverrides", "no data dir", e);
                                }
                                if (candidate != null && candidate.exists()) {
                                    overridesFile = new SomeValue(candidate);
                                } else {
                                    overridesFile = NoValue.INSTANCE;
                                }
                                if (!overridesFile.isPresent()) {
                                    overrides = NoValue.INSTANCE;
                                } else {
                                    File file = (File) overridesFile.get();
                                    try {
                                        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                                        FileOverrides parsed;
                                        try {
                                            ArrayBackedMap<String, ArrayBackedMap<String, String>> sections = new ArrayBackedMap<>();
                                            HashMap<String, String> decodedValues = new HashMap<>();
                                            while (true) {
                                                String line = reader.readLine();
                                                if (line == null) {
                                                    break;
                                                }
                                                // Each line is "section name value", split at most
                                                // twice, so the value may contain spaces; lines with
                                                // fewer parts are skipped.
                                                String[] parts = line.split(" ", 3);
                                                if (parts.length != 3) {
                                                    Log.e("HermeticFileOverrides", "Invalid: " + line);
                                                    continue;
                                                }
                                                String section = new String(parts[0]);
                                                String name = Uri.decode(new String(parts[1]));
                                                // Decoded values are cached by their raw text, so
                                                // repeated values share one decoded string.
                                                String decoded = decodedValues.get(parts[2]);
                                                if (decoded == null) {
                                                    String raw = new String(parts[2]);
                                                    decoded = Uri.decode(raw);
                                                    // Only decodings shorter than 1024 chars, or ones
                                                    // where decode returned the very same object, are
                                                    // cached.
                                                    if (decoded.length() < 1024 || decoded == raw) {
                                                        decodedValues.put(raw, decoded);
                                                    }
                                                }
                                                if (sections.indexOfKey(section) < 0) {
                                                    sections.put(section, new ArrayBackedMap<>());
                                                }
                                                sections.getOrDefault(section, null).put(name, decoded);
                                            }
                                            Log.i("HermeticFileOverrides", "Parsed " + file.toString());
                                            parsed = new FileOverrides(sections);
                                        } catch (Throwable e) {
                                            try {
                                                reader.close();
                                            } catch (Throwable closeError) {
                                                try {
                                                    Throwable.class
                                                            .getDeclaredMethod("addSuppressed", Throwable.class)
                                                            .invoke(e, closeError);
                                                } catch (Exception ignored) {
                                                }
                                            }
                                            throw e;
                                        }
                                        reader.close();
                                        overrides = new SomeValue(parsed);
                                    } catch (IOException e) {
                                        // The cache assignment below is skipped in this case, so a
                                        // later call tries to read the file again.
                                        throw new RuntimeException(e);
                                    }
                                }
                            } finally {
                                StrictMode.setThreadPolicy(policy);
                            }
                        }
                        OverridesCache.cached = overrides;
                    }
                }
                result = overrides;
                break;
            }
            default:
                result = new PayloadHolder((Payload) ((Provider) this.value).get());
        }

        return result;
    }

    /**
     * Only kind 21 overrides the default object text.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 21:
                return new StringBuilder("ImmutableJSONObject{jsonObject=").append((JSONObject) value)
                        .append('}').toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void deliver(AdEvent event) {
        ((com.google.android.gms.internal.ads.x1_2) this.value).b(event);
    }

    /**
     * Sends each analytics event to the sink as "$A$:" plus its JSON form. Without a registered
     * sink it is dropped; a serialization error is logged and the event skipped.
     */
    @Override
    public void onEvent(String name, Bundle bundle) {
        BreadcrumbSink sink = (BreadcrumbSink) value;
        if (sink != null) {
            try {
                sink.handle("$A$:" + bundleToJson(name, bundle));
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * The Bundle accessors below need a kind-20 holder, whose int constructor creates an empty
     * Bundle.
     */
    @Override
    public void putLong(String key, Long longValue) {
        ((Bundle) value).putLong(key, longValue);
    }

    @Override
    public void putString(String key, String stringValue) {
        ((Bundle) value).putString(key, stringValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return ((Bundle) value).getBoolean(key, defaultValue);
    }

    @Override
    public Object getBundle() {
        return (Bundle) value;
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) value).countDown();
    }

    @Override
    public void onSuccess(Object result) {
        ((CountDownLatch) value).countDown();
    }

    /**
     * Synchronised on this holder; on kind 25, value is an insertion-ordered set.
     */
    public synchronized void removeListener(Endpoint endpoint) {
        ((Set) value).remove(endpoint);
    }

    @Override
    public String k() {
        // The language context is only null-checked; the string comes from h3_2.f called with the
        // "PREFS_OS_LANGUAGE" key and "en".
        LanguageContext context = (LanguageContext) value;
        Objects.requireNonNull(context);
        return h3_2.f(h3_2.a, "PREFS_OS_LANGUAGE", "en");
    }

    @Override
    public String getString(String key) {
        return ((Bundle) value).getString(key);
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so the boxed result is never null; getLong does
     * the same with 0L.
     */
    @Override
    public Integer getInt(String key) {
        return ((Bundle) value).getInt(key);
    }

    @Override
    public Long getLong(String key) {
        return ((Bundle) value).getLong(key);
    }

    @Override
    public boolean containsKey(String key) {
        return ((Bundle) value).containsKey(key);
    }

    /**
     * Under the manager's lock, records the failure state and calls f_2.k, the same hook
     * onConnected uses.
     */
    @Override
    public void onConnectionFailed(ConnectionState state) {
        f_2 manager = (f_2) this.value;
        manager.H.lock();
        try {
            manager.E = state;
            f_2.k(manager);
        } finally {
            manager.H.unlock();
        }
    }

    /**
     * Opens the held Uri read-only and hands its raw descriptor to the native open under
     * PdfiumCore's lock. On success the returned document keeps the ParcelFileDescriptor in its b
     * field.
     */
    public PdfDocument openPdfDocument(Context context, PdfiumCore pdfiumCore, String password) throws FileNotFoundException {
        ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor((Uri) value, "r");
        Objects.requireNonNull(pdfiumCore);
        PdfDocument document = new PdfDocument();
        document.b = pfd;
        synchronized (PdfiumCore.d) {
            int fd = -1;
            try {
                // The reflected descriptor field is looked up once and cached on PdfiumCore for
                // later calls.
                if (PdfiumCore.c == null) {
                    (PdfiumCore.c = PdfiumCore.b.getDeclaredField("descriptor")).setAccessible(true);
                }
                // If reflection fails, fd stays -1 and the native open gets that value.
                fd = PdfiumCore.c.getInt(pfd.getFileDescriptor());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            try {
                document.a = pdfiumCore.nativeOpenDocument(fd, password);
            } catch (Throwable t) {
                // The document is not returned, so its descriptor is closed here.
                try {
                    pfd.close();
                } catch (IOException ignored) {
                }
                throw t;
            }
        }
        return document;
    }

    /**
     * Yields a JSON object with name and parameters members. For example, "login" with {method:
     * "email"} gives {"name":"login","parameters":{"method":"email"}}.
     */
    public static String bundleToJson(String name, Bundle bundle) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    /**
     * Builds a rectangle centred on the point. For example, centre (10,20), width 4 and height 6
     * give (8,17,12,23).
     */
    public static RectF rectAround(PointF center, float width, float height) {
        float halfWidth = width / 2.0F;
        float halfHeight = height / 2.0F;
        return new RectF(center.x - halfWidth, center.y - halfHeight, center.x + halfWidth, center.y + halfHeight);
    }

    /**
     * Finishes the padded cipher. The output is sized by rounding the buffered bytes up to a whole
     * block, plus one extra block when encrypting an exact multiple. It is trimmed when fewer
     * bytes come out, as after padding is removed.
     */
    public byte[] doFinal() {
        PaddedCipher padded = (PaddedCipher) value;
        int size = padded.bufferOffset;
        int remainder = size % padded.buffer.length;
        // With 16-byte blocks, 5 buffered bytes give 16. Exactly 16 give 32 when encrypting (a
        // full padding block) or 16 when decrypting.
        if (remainder == 0) {
            if (padded.forEncryption) {
                size += padded.buffer.length;
            }
        } else {
            size = (size - remainder) + padded.buffer.length;
        }
        byte[] out = new byte[size];
        int written;
        try {
            written = padded.doFinal(out, 0);
            if (written == size) {
                return out;
            }
        } catch (Exception e) {
            // Padding or length failures from the cipher surface as IllegalStateException.
            throw new IllegalStateException(e);
        }
        byte[] trimmed = new byte[written];
        System.arraycopy(out, 0, trimmed, 0, written);
        return trimmed;
    }

    /**
     * Creates the default value for kinds that need no argument: 10 a latch of one, 25 a
     * LinkedHashSet, 16 a holder nesting the default GaloisField, 17 the default ModularField, 19
     * image LoadOptions, 20 a Bundle and 21 a JSONObject. Any other kind leaves value null.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        if (kind != 10) {
            if (kind != 25) {
                if (kind != 16) {
                    if (kind != 17) {
                        switch (kind) {
                            case 19:
                                this.value = new LoadOptions().placeholder(R.drawable.imagepicker_image_placeholder).error(R.drawable.imagepicker_image_placeholder).scaleWith(ScaleStrategy.CENTER_CROP, new CenterCropTransform());
                                return;
                            case 20:
                                this.value = new Bundle();
                                return;
                            case 21:
                                this.value = new JSONObject();
                                return;
                            default:
                                return;
                        }
                    }
                    this.value = ModularField.DEFAULT_FIELD;
                    return;
                }
                this.value = new TypedHolder(GaloisField.DEFAULT_FIELD);
                return;
            }
            this.value = new LinkedHashSet<>();
            return;
        }
        this.value = new CountDownLatch(1);
    }

    /**
     * Feeds input to the padded cipher and returns a buffer sized by outputSize(len), or null when
     * that size is not positive. Input is only enciphered once it goes past the buffered block, so
     * a block that exactly fills the buffer stays there for doFinal.
     */
    public byte[] updateCipher(byte[] in, int inOff, int len) {
        PaddedCipher padded = (PaddedCipher) value;
        int outLength = padded.outputSize(len);
        byte[] out;
        if (outLength > 0) {
            out = new byte[outLength];
        } else {
            out = null;
        }
        if (len < 0) {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }
        int blockSize = padded.cipher.blockSize();
        int maxOutputSize = padded.outputSize(len);
        if (maxOutputSize > 0 && maxOutputSize > out.length) {
            throw new DataLengthError("output buffer too short");
        }
        int gapLen = padded.buffer.length - padded.bufferOffset;
        // For example, with 16-byte blocks, 10 bytes buffered and len 20, the 6-byte gap is filled
        // and enciphered. The remaining 14 bytes are not over 16, so they are buffered and the
        // offset becomes 14.
        if (len > gapLen) {
            System.arraycopy(in, inOff, padded.buffer, padded.bufferOffset, gapLen);
            int resultLen = padded.cipher.processBlock(padded.buffer, 0, out, 0);
            padded.bufferOffset = 0;
            len -= gapLen;
            inOff += gapLen;
            while (len > padded.buffer.length) {
                resultLen += padded.cipher.processBlock(in, inOff, out, resultLen);
                len -= blockSize;
                inOff += blockSize;
            }
        }
        System.arraycopy(in, inOff, padded.buffer, padded.bufferOffset, len);
        padded.bufferOffset += len;
        return out;
    }

    /**
     * The unchecked generic cast lets a checked Throwable pass through without being declared. The
     * method never returns normally, and its return type lets callers write "throw
     * sneakyThrow(t)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
