/*
 * Builds ChatMessage objects: from a server message (ChatFragment.parseMessage), from a
 * chat_message row (ChatMessageDao), or for a message the user is sending.
 */
package com.garronia.model;

import java.util.UUID;

/**
 * Fills one ChatMessage through chained setters, each returning this, and hands that same object
 * out from build. No setter checks the message type or source, so the caller chooses which fields
 * apply: image paths and sizes for type 2, coordinates for type 3. The string setters store "" for
 * null, so messages built here never hold null text, ids or paths.
 */
public class ChatMessageBuilder {
    /**
     * Created once per builder, so build returns the same instance on every call, and a setter
     * used after build changes a message already handed out.
     */
    private final ChatMessage message = new ChatMessage();

    public ChatMessageBuilder() {
    }

    /**
     * messageType: 1 text, 2 image, 3 location; source: 1 the app user, 2 the shop.
     */
    public ChatMessageBuilder(int messageType, int source) {
        message.messageType = messageType;
        message.source = source;
    }

    /**
     * Gives the message a new unique client id (msgId), which the server echoes back in
     * notify_message_send.
     */
    public ChatMessageBuilder generateMsgId() {
        // The four dashes of the random UUID are dropped, leaving a 32-character hex id.
        message.msgId = UUID.randomUUID().toString().replace("-", "");
        return this;
    }

    public ChatMessageBuilder setMessageId(String messageId) {
        // A null or empty server id makes getMessageId fall back to msgId, so an unsent message
        // keeps a usable id.
        message.messageId = messageId == null ? "" : messageId;
        return this;
    }

    public ChatMessageBuilder setMsgId(String msgId) {
        message.msgId = msgId == null ? "" : msgId;
        return this;
    }

    public ChatMessageBuilder setCreated(long created) {
        message.created = created;
        return this;
    }

    public ChatMessageBuilder setMessageType(int messageType) {
        message.messageType = messageType;
        return this;
    }

    public ChatMessageBuilder setMessage(String text) {
        message.message = text == null ? "" : text;
        return this;
    }

    public ChatMessageBuilder setSource(int source) {
        message.source = source;
        return this;
    }

    public ChatMessageBuilder setIsRead(int isRead) {
        message.isRead = isRead;
        return this;
    }

    public ChatMessageBuilder setIsSent(int isSent) {
        message.isSent = isSent;
        return this;
    }

    /**
     * Marks a message read back from the database.
     */
    public ChatMessageBuilder setSaved(boolean saved) {
        // A saved message with isSent 0 reads as failed in isFailed until setFailed(false) clears
        // saved.
        message.saved = saved;
        return this;
    }

    public ChatMessageBuilder setLargeImagePath(String path) {
        message.largeImagePath = path == null ? "" : path;
        return this;
    }

    public ChatMessageBuilder setMediumImagePath(String path) {
        message.mediumImagePath = path == null ? "" : path;
        return this;
    }

    public ChatMessageBuilder setSmallImagePath(String path) {
        message.smallImagePath = path == null ? "" : path;
        return this;
    }

    public ChatMessageBuilder setImageWidth(int width) {
        message.imageWidth = width;
        return this;
    }

    public ChatMessageBuilder setImageHeight(int height) {
        message.imageHeight = height;
        return this;
    }

    public ChatMessageBuilder setLatitude(double latitude) {
        message.latitude = latitude;
        return this;
    }

    public ChatMessageBuilder setLongitude(double longitude) {
        message.longitude = longitude;
        return this;
    }

    public ChatMessage build() {
        return message;
    }
}
