package com.garronia.module.chat.fragment;

import android.content.DialogInterface;

import com.garronia.model.ChatMessage;

class MessageActionListener implements DialogInterface.OnClickListener {

    final ChatFragment f;

    final ChatMessage message;

    MessageActionListener(ChatFragment f, ChatMessage message) {

        this.f = f;

        this.message = message;

    }

    /**
     * i is the chosen item: 0 retries the message, 1 deletes it; other values do nothing.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        if (i == 0) {

            message.setFailed(false);

            f.adapter.c();

            // Type 1 is resent as text; every other type goes through the image path.
            if (message.getType() == 1) {

                f.emitTextMessage(message);

            } else {

                f.resendImageMessage(message);

            }

        } else if (i == 1) {

            // Unsynced messages and text messages use deleteMessage; synced images go through
            // deleteImageOnServer.
            if (message.getSyncStatus() == 0 || message.getType() == 1) {

                f.deleteMessage(message);

            } else {

                f.deleteImageOnServer(message);

            }

        }

    }
}
