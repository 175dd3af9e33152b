package keyparams;

// Key parameters that carry their own source of randomness; callers only test for this type.
public class KeyWithRandom {
}
