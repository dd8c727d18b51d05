package app.barcode;

import com.google.zxing.Result;

/**
 * One decoded code, as the scanner hands it to a ScanCallback. toString is the code's text and
 * throws if result is null.
 */
public final class ScanResult {
    public final Result result;

    public ScanResult(Result result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return this.result.getText();
    }
}
