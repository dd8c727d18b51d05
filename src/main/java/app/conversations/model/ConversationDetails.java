package app.conversations.model;

/**
 * The details shared by every member of a conversation: its name, description and picture.
 */
public class ConversationDetails {
    public String name;
    public String description;
    public String displayPictureUrl;
    public Boolean deleted;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayPictureUrl() {
        return displayPictureUrl;
    }

    public Boolean getDeleted() {
        return deleted;
    }
}
