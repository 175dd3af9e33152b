package parcels;

public final class ParcelHelper {
    public static final int flags = 0;
}
