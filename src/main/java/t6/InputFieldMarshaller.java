package t6;

/**
 * Writes one input object (an operation's variables, or a nested input type) to a InputFieldWriter.
 */
public interface InputFieldMarshaller {
    void marshal(InputFieldWriter writer);
}
