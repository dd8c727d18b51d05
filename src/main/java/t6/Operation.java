package t6;

import com.fasterxml.jackson.annotation.OperationVariables;

/**
 * A GraphQL query, mutation or subscription as the generated operation classes describe it: its
 * document, its variables and the mapper that reads its response data.
 */
public interface Operation {
    String queryDocument();

    OperationVariables variables();

    ResponseFieldMapper responseFieldMapper();

    Object wrapData(OperationData data);

    OperationName name();

    String operationId();
}
