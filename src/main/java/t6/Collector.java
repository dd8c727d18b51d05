package t6;

/**
 * Writes one input object (an operation's variables, or a nested input type) to a JsonWriter.
 */
public interface Collector {
    void marshal(JsonWriter writer);
}
