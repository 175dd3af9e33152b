package phenotype;

public class FlagRegistry {
    public static final Object lock = new Object();
}
