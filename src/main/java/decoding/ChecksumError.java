package decoding;

public final class ChecksumError extends Exception {
    // Failed checks are routine while scanning, so one shared instance serves them all.
    private static final ChecksumError INSTANCE = new ChecksumError();

    private ChecksumError() {
    }

    /**
     * The constructor is private, so this is the only way to get one.
     */
    public static ChecksumError getInstance() {
        return INSTANCE;
    }
}
