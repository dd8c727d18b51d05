package app.barcode;

/**
 * Pairs a decoding result with its source. toString throws if result is null.
 */
public final class ScanResult {
    public com.google.zxing.n_2 result;
    public ScanSource metadata;

    @Override
    public String toString() {
        return this.result.a;
    }
}
