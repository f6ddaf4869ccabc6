package entity;

/** The mappers' name for the same ECU message. */
public class Bookmark extends sync.Bookmark {
    private long messageId;

    /** The message's number: the car keeps the highest it took. */
    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    /** The message as Base64 text: the token that the car takes. */
    public String getData() {
        return getToken();
    }
}
