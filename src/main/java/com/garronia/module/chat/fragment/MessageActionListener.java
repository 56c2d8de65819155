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

            f.adapter.notifyDataSetChanged();

            // Type 1 is resent as text, type 3 as a location, and images go through the upload
            // again.
            if (message.getMessageType() == 1) {

                f.emitTextMessage(message);

            } else if (message.getMessageType() == 3) {

                f.emitLocationMessage(message);

            } else {

                f.resendImageMessage(message);

            }

        } else if (i == 1) {

            // Unsynced messages and text or location messages use deleteMessage; synced images go
            // through deleteImageOnServer first, to drop the uploaded file.
            if (message.getIsSent() == 0 || message.getMessageType() != 2) {

                f.deleteMessage(message);

            } else {

                f.deleteImageOnServer(message);

            }

        }

    }
}
