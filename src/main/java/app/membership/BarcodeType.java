/*
 * Lists three barcode formats whose toString returns the constant's own name, the same text
 * valueOf accepts.
 */
package app.membership;

public enum BarcodeType {
    BARCODE128("BARCODE128"),
    QRCODE("QRCODE"),
    BARCODE39("BARCODE39");

    private final String text;

    BarcodeType(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
