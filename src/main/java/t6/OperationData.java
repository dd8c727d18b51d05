package t6;

/**
 * The data an operation's response carries; its marshaller writes it back field by field.
 */
public interface OperationData {
    ResponseFieldMarshaller marshaller();
}
