package n6;

/**
 * The kind of ad object a BaseAd holds.
 */
public enum d_2 {
    UNKNOWN, ADMOB
}
