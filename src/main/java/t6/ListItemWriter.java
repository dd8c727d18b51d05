package t6;

/**
 * Takes the items of a list input, in order.
 */
public interface ListItemWriter {
    void writeString(String value);

    void writeObject(InputFieldMarshaller value);
}
