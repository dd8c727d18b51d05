/*
 * Proto enum of client platforms; getNumber returns each constant's wire number, with 0 for an
 * unknown OS.
 */
package messaging;

public enum PlatformType  implements com.google.firebase.encoders.proto.ProtoEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3),
    ;

    private final int number_;

    PlatformType(int number) {
        number_ = number;
    }

    @Override
    public int getNumber() {
        return number_;
    }
}
