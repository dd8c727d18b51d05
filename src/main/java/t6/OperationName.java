package t6;

/**
 * The name of a GraphQL operation.
 */
public interface OperationName {
    String name();
}
