package app.graphqltypes;

import com.apollographql.apollo.api.Input;

/**
 * The input of the AddItemComment mutation: a comment posted on a live stream or video item. The
 * client makes up ackId, so the comment it shows at once can be matched with the server's copy.
 */
public final class AddCommentInput {
    public final Input<String> itemType;
    public final Input<String> userName;
    public final String itemId;
    public final String content;
    public final String userId;
    public final Input<String> ackId;
    public final Input<String> language;

    public AddCommentInput(Input<String> itemType, Input<String> userName, String itemId, String content, String userId,
            Input<String> ackId, Input<String> language) {
        this.itemType = itemType;
        this.userName = userName;
        this.itemId = itemId;
        this.content = content;
        this.userId = userId;
        this.ackId = ackId;
        this.language = language;
    }
}
