package t6;

import com.fasterxml.jackson.annotation.ReactiveClient;

/**
 * A GraphQL query, mutation or subscription as the generated operation classes describe it: its
 * document, its variables and the mapper that reads its response data.
 */
public interface Operation {
    String queryDocument();

    ReactiveClient variables();

    HandlePaymentResult responseFieldMapper();

    Object wrapData(OperationData data);

    OpenLinkAction name();

    String operationId();
}
