/*
 * Proto enum of message kinds; getNumber returns each constant's wire number, with 0 for the
 * unknown kind.
 */
package messaging;

public enum MessageType implements com.google.firebase.encoders.proto.ProtoEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3),
    ;

    private final int number_;

    MessageType(int number) {
        number_ = number;
    }

    @Override
    public int getNumber() {
        return number_;
    }
}
