package com.garronia.module.chat.fragment;

import android.content.DialogInterface;

import com.garronia.model.ChatMessage;

/**
 * Only item 0 acts, applying the same delete rule as the message action dialog.
 */
class RetryDialogListener implements DialogInterface.OnClickListener {

    final ChatFragment f;

    final ChatMessage message;

    RetryDialogListener(ChatFragment f, ChatMessage message) {

        this.f = f;

        this.message = message;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        if (i == 0) {

            // Unsynced, text or location messages use deleteMessage; synced images are deleted
            // through the server first, to drop the uploaded file.
            if (message.getIsSent() == 0 || message.getMessageType() != 2) {

                f.deleteMessage(message);

            } else {

                f.deleteImageOnServer(message);

            }

        }

    }
}
