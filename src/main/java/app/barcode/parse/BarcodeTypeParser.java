/*
 * Maps a barcode type name onto MembershipCardModel.BarCodeType and falls back to BARCODE39 when
 * the name is null.
 */
package app.barcode.parse;

public final class BarcodeTypeParser {

    public final MembershipCardModel.BarCodeType fromString(String value) {
        if (value == null) {
            value = "BARCODE39";
        }
        try {
            // If valueOf throws for any reason, such as an unknown name, the catch below returns
            // BARCODE39.
            return MembershipCardModel.BarCodeType.valueOf(value);
        } catch (Exception unused) {
            return MembershipCardModel.BarCodeType.BARCODE39;
        }
    }
}
