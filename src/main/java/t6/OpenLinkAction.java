package t6;

/**
 * The name of a GraphQL operation.
 */
public interface OpenLinkAction {
    String name();
}
