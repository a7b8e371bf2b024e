package talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.config;

/**
 * The kinds of media the picture picker offers.
 */
public final class BelvetiaSelectMimeType {
    public static int ofAll() { return 0; }
    public static int ofImage() { return 1; }
    public static int ofVideo() { return 2; }
}
