/*
 * One chat message between the app user and the shop, as shown by the chat screen and stored in
 * the chat_message table. messageType: 1 text, 2 image, 3 location (message holds the text or the
 * address). source: 1 sent by the app user, 2 sent by the shop. isSent: 0 only on this device, 1
 * known to the server. messageId is the server's _id (or the stored msg_id); msgId is the id this
 * device gave a message it sent, which the server echoes back. Built by ChatMessageBuilder.
 */
package com.garronia.model;

public class ChatMessage {
    String messageId = "";
    String msgId = "";
    long created;
    int messageType;
    String message = "";
    int source;
    int isRead;
    int isSent;
    boolean saved;
    String largeImagePath = "";
    String mediumImagePath = "";
    String smallImagePath = "";
    int imageWidth;
    int imageHeight;
    double latitude;
    double longitude;
    private boolean failed;
    private boolean deleting;

    ChatMessage() {
    }

    /**
     * The server's id once the server knows the message, else the id this device gave it, so an
     * unsent message is still found by it in the list and in the database.
     */
    public String getMessageId() {
        return messageId != null && !messageId.isEmpty() ? messageId : msgId;
    }

    /**
     * The id this device gave the message when sending it; empty for messages read back from the
     * database or sent by the shop.
     */
    public String getMsgId() {
        return msgId;
    }

    public long getCreated() {
        return created;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }

    public int getSource() {
        return source;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsSent() {
        return isSent;
    }

    /**
     * For an image message: the large picture (a URL once sent, the local file before).
     */
    public String getLargeImagePath() {
        return largeImagePath;
    }

    public String getMediumImagePath() {
        return mediumImagePath;
    }

    public String getSmallImagePath() {
        return smallImagePath;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * True after a failed upload, and for an unsent message read back from the database (it was
     * left unsent by an earlier session), so the user may resend it.
     */
    public boolean isFailed() {
        return failed || (saved && isSent == 0);
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
        if (!failed) saved = false;
    }

    /**
     * True while a delete request for the message is on its way to the server.
     */
    public boolean isDeleting() {
        return deleting;
    }

    public void setDeleted(boolean deleting) {
        this.deleting = deleting;
    }
}
