package t6;

/**
 * Writes a GraphQL operation's input variables by name (the AppSync client turns them into JSON).
 */
public interface InputFieldWriter {
    void writeString(String name, String value);

    void writeInt(String name, Integer value);

    void writeBoolean(String name, Boolean value);

    /** A value of a custom scalar type (for example AWSDateTime or an ID), written as is. */
    void writeCustom(String name, Object value);

    void writeObject(String name, InputFieldMarshaller value);

    void writeList(String name, ListWriter value);

    /** Writes the items of a list input. */
    interface ListWriter {
        void write(ListItemWriter sink);
    }
}
