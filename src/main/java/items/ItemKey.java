package items;

import com.apollographql.apollo.api.Input;

/**
 * GraphQL input of a reaction count update: the acknowledgement id, the item reacted to, the
 * reaction's key and the user.
 */
public final class ItemKey {
    public final Input ackId;
    public final String itemId;
    public final String key;
    public final String userId;

    public ItemKey(Input ackId, String itemId, String key, String userId) {
        this.ackId = ackId;
        this.itemId = itemId;
        this.key = key;
        this.userId = userId;
    }
}
