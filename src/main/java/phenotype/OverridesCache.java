package phenotype;

/**
 * Static, so the cached lookup is shared by the whole process.
 */
public class OverridesCache {
    // Guarded by the OverridesCache class lock; null until the overrides were looked up.
    public static MaybeValue cached;
}
