package t6;

/**
 * Takes the items of a list input, in order.
 */
public interface CollectorSink {
    void writeString(String value);

    void writeObject(Collector value);
}
