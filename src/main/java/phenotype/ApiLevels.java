/*
 * Reports whether the running Android release is N or later, the level that introduced
 * device-protected storage.
 */
package phenotype;

import android.os.Build;

public class ApiLevels {
    public static boolean supportsDeviceProtectedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
