/*
 * Gives the image viewer the URL of each message's large image. Unsent messages get a file URL
 * built from their local path, and sent ones get their stored path as it is.
 */
package com.garronia.module.chat.fragment;

import com.garronia.model.ChatMessage;
import com.stfalcon.frescoimageviewer.ImageViewer;

class ImageUrlProvider implements ImageViewer.Formatter<ChatMessage> {

    final ChatFragment f;

    ImageUrlProvider(ChatFragment f) {

        this.f = f;

    }

    @Override
    public String format(ChatMessage message) {

        String imageUrl;

        // Messages not yet on the server point to a local file
        if(message.getIsSent() == 0){

            imageUrl = String.format("file://%s", message.getLargeImagePath());

        }else{

            imageUrl = message.getLargeImagePath();

        }

        return imageUrl;

    }
}
