/*
 * Adapts a list of ChatMessage items for a RecyclerView, using each message's source both as the
 * view type and to pick a right- or left-side bubble layout. Binding is delegated to
 * MessageViewHolder. The holder reads this adapter's listener and bold typeface, so click
 * reporting and fonts come from shared adapter state.
 */
package com.garronia.module.chat.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ChatMessage;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {

    MessageActionListener listener;
    Context context;
    private List<ChatMessage> messages;
    private Typeface regularTypeface;
    Typeface boldTypeface;

    public ChatAdapter(Context context, List<ChatMessage> messages, MessageActionListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;

        // Both fonts are loaded from assets once per adapter and shared by every holder.
        regularTypeface = Typeface.createFromAsset(this.context.getAssets(), "NotoSansThai-Regular.ttf");
        boldTypeface = Typeface.createFromAsset(this.context.getAssets(), "NotoSansThai-Bold.ttf");
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The source doubles as the view type, so inflateViewHolder receives it directly.
        return messages.get(position).getSource();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessage((MessageViewHolder) holder, position);
    }

    public void bindMessage(MessageViewHolder holder, int position) {
        // A position past the list end is skipped, leaving the holder's previous content.
        if(position<messages.size()) {
            holder.bind(messages.get(position));
        }
    }

    public void setMessages(List<ChatMessage> messages) {
        // Kept by reference, not copied; item count and binding read this list directly.
        this.messages = messages;
    }

    public MessageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only source 1 gets the right-side layout; every other value gets layout_message.
        if (viewType==1) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.layout_message_right, parent, false);
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.layout_message, parent, false);
        }
        MessageViewHolder viewHolder = new MessageViewHolder(this, view);
        return viewHolder;
    }
}
