/*
 * Callbacks raised for long presses, image taps and location taps on a chat message.
 */
package com.garronia.module.chat.adapter;

import com.garronia.model.ChatMessage;

public interface MessageActionListener {
    void onMessageLongClick(ChatMessage message);
    void onImageClick(ChatMessage message);
    void onLocationClick(ChatMessage message);
}
