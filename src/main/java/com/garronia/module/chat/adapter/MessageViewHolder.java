/*
 * Binds one ChatMessage to a chat bubble row. It shows the image, text or location view by message
 * type and fills a time or status label placed beside that view. Text is parsed from HTML, and
 * each link is rewrapped in a UrlClickSpan tied to this holder. The three click handlers are built
 * once per holder and read the message field when tapped, so bind sets that field first. Because
 * holders are recycled, each bind sets visibilities, label colour, label anchors and listeners
 * again.
 */
package com.garronia.module.chat.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ChatMessage;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set on every bind, even to null; read by the click handlers when a tap arrives.
     */
    ChatMessage message;
    final ChatAdapter adapter;

    private TextView messageText;
    private SimpleDraweeView imageView;
    private TextView timeText;
    private View locationView;
    private TextView addressText;

    /**
     * Built once per holder and reused across binds, since they look up the message at click time.
     */
    private View.OnClickListener locationClickListener = new LocationClickHandler(this);
    private View.OnClickListener imageClickListener = new ImageClickHandler(this);
    private View.OnLongClickListener longClickListener = new MessageLongClickHandler(this);

    public MessageViewHolder(ChatAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
        locationView = itemView.findViewById(R.id.viewLocation);
        messageText = (TextView) itemView.findViewById(R.id.message);
        timeText = (TextView) itemView.findViewById(R.id.lblDateTime);
        addressText = (TextView) itemView.findViewById(R.id.address);
        // The label font is set once here because it does not vary per message.
        timeText.setTypeface(adapter.boldTypeface);
    }

    protected void replaceUrlSpan(SpannableStringBuilder ssb, URLSpan span)
    {
        int start = ssb.getSpanStart(span);
        int end = ssb.getSpanEnd(span);
        int flags = ssb.getSpanFlags(span);
        // The replacement takes the old span's exact range and flags, and the URLSpan is then
        // removed so only the new span remains on that text.
        ssb.setSpan(new UrlClickSpan(this, span), start, end, flags);
        ssb.removeSpan(span);
    }

    protected void setHtmlText(TextView tv, String html)
    {
        CharSequence sequence;
        // From API 24 fromHtml needs a mode; legacy mode matches the single-argument form used on
        // older devices.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N) {
            sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            sequence = Html.fromHtml(html);
        }


        // Copied into a builder so its spans can be swapped.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);

        for(URLSpan span : urls) {
            replaceUrlSpan(strBuilder, span);
        }

        tv.setText(strBuilder);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void bind(ChatMessage message) {
        this.message = message;

        // A null message or a layout without a message view leaves the row's previous content,
        // though the message field was already updated.
        if(messageText!=null && message!=null) {
            // type 2: image, 1: text, 3: location
            if (message.getMessageType() == 2) {
                imageView.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.GONE);
                locationView.setVisibility(View.GONE);
                // When getIsSent is 1 the path is parsed as a URI string; otherwise it is treated
                // as a local file and the image is cleared if the file is missing.
                if (message.getIsSent() == 1) {
                    imageView.setImageURI(Uri.parse(this.message.getLargeImagePath()));
                } else {
                    if (new File(message.getLargeImagePath()).exists()) {
                        imageView.setImageURI(Uri.fromFile(new File(message.getLargeImagePath())));
                    } else {
                        imageView.setImageURI((Uri) null);
                    }
                }

                // Height follows the image's aspect ratio at the current layout width: a 400x200
                // image gives ratio 2, so a 300-wide view becomes 150 tall.
                if (message.getImageWidth() > message.getImageHeight()) {
                    float ratio = message.getImageWidth() / (message.getImageHeight() * 1.0f);
                    imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width / ratio);
                } else {
                    if (message.getImageHeight() > message.getImageWidth()) {
                        // A 200x400 image gives ratio 0.5, so a 300-wide view becomes 600 tall.
                        float ratio = message.getImageWidth() / (message.getImageHeight() * 1.0f);
                        imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width / ratio);
                    } else {
                        // Equal sides, including both zero, make the view square.
                        imageView.getLayoutParams().height = imageView.getLayoutParams().width;
                    }
                }
            } else if (message.getMessageType() == 1) {
                imageView.setVisibility(View.GONE);
                locationView.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                setHtmlText(messageText, message.getMessage());
                messageText.setTypeface(adapter.boldTypeface);
            } else if(message.getMessageType() == 3) {
                imageView.setVisibility(View.GONE);
                messageText.setVisibility(View.GONE);
                locationView.setVisibility(View.VISIBLE);
                addressText.setTypeface(adapter.boldTypeface);
                // For location messages the message string is shown as the address.
                addressText.setText(message.getMessage());
            }

            // Source 2 anchors the label right of the content and other sources anchor it left,
            // bottom-aligned; addRule replaces the earlier anchor for the same verb, so a recycled
            // row that changes type moves the label.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeText.getLayoutParams();
            if (message.getSource() == 2) {
                if (message.getMessageType() == 2) {
                    params.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
                } else if (message.getMessageType() == 1) {
                    params.addRule(RelativeLayout.RIGHT_OF, messageText.getId());
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, messageText.getId());
                } else if (message.getMessageType() == 3) {
                    params.addRule(RelativeLayout.RIGHT_OF, locationView.getId());
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, locationView.getId());
                }
            } else {
                if (message.getMessageType() == 2) {
                    params.addRule(RelativeLayout.LEFT_OF, imageView.getId());
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
                } else if (message.getMessageType() == 1) {
                    params.addRule(RelativeLayout.LEFT_OF, messageText.getId());
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, messageText.getId());
                } else if (message.getMessageType() == 3) {
                    params.addRule(RelativeLayout.LEFT_OF, locationView.getId());
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, locationView.getId());
                }
            }

            if (message.getIsSent() == 1) {
                timeText.setTextColor(Color.GRAY);
                if (message.isDeleting()) {
                    timeText.setText("Deleting...");
                } else {
                    Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                    cal.setTimeInMillis(message.getCreated());
                    // Abbreviated month and two-digit day, then a second line with 24-hour time.
                    String st = DateFormat.format("MMM dd\nHH:mm", cal).toString();
                    if (message.getIsRead() == 0) {
                        timeText.setText(st);
                    } else {
                        // "Read" is prefixed only for source 1 messages whose isRead is non-zero.
                        if (message.getSource() == 1) {
                            timeText.setText("Read" + "\n" + st);
                        } else {
                            timeText.setText(st);
                        }
                    }
                }
            } else {
                // Colour is set in each branch, so a recycled row never keeps the red from a
                // failed message.
                if (message.isFailed()) {
                    timeText.setText("Failed");
                    timeText.setTextColor(Color.RED);
                } else {
                    timeText.setTextColor(Color.GRAY);
                    timeText.setText("Sending...");
                }
            }

            // Reattached on every bind; the text view gets only the long-press handler and the
            // location view only the click handler.
            messageText.setOnLongClickListener(longClickListener);
            imageView.setOnLongClickListener(longClickListener);

            imageView.setOnClickListener(imageClickListener);

            locationView.setOnClickListener(locationClickListener);
        }
    }


}
