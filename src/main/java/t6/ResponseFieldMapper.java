package t6;

import bd.ResponseReader;

/**
 * Reads an operation's response data into its generated Data class.
 */
public interface ResponseFieldMapper {
    Object map(ResponseReader reader);
}
