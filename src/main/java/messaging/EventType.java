/*
 * Proto enum of message event kinds; getNumber returns each constant's wire number, with 0 for the
 * unknown event.
 */
package messaging;

public enum EventType implements com.google.firebase.encoders.proto.ProtoEnum {
    UNKNOWN_EVENT(0),

    MESSAGE_DELIVERED(1),

    MESSAGE_OPEN(2),
    ;

    private final int number_;

    EventType(int number) {
        number_ = number;
    }


    @Override
    public int getNumber() {
        return number_;
    }
}
