/*
 * Runs the chat screen: a socket connection, a RecyclerView of messages backed by a local message
 * store, and controls for sending text, images and locations. All messages live in one list that
 * the adapter shares. Outgoing messages are appended and saved locally with isSent 0 before their
 * socket event is emitted, and incoming ones are parsed by parseMessage and appended the same way.
 * The socket is created in the constructor, its listeners are bound in onCreate, it connects in
 * onResume, and it is cleared and disconnected in onDestroy and onDetach. Socket callbacks arrive
 * off the UI thread, so work that touches views is posted back with runOnUiThread.
 */
package com.garronia.module.chat.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import co.lib.image.util.BitmapLoader;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.ChatMessage;
import com.garronia.model.ChatMessageBuilder;
import com.garronia.model.db.ChatMessageDao;
import com.garronia.module.chat.Chat01Activity;
import com.garronia.module.chat.adapter.ChatAdapter;
import com.garronia.module.chat.adapter.MessageActionListener;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's MessageActionListener, receiving long clicks, image clicks and location
 * clicks on rows.
 */
public class ChatFragment extends Fragment implements MessageActionListener {

    private EditText messageInput;
    /**
     * Package-private, like the other non-private fields, so the listener and runnable classes of
     * this package can read and change it.
     */
    RecyclerView messageList;
    View notConnectedView;
    private ImageView galleryButton;
    private ImageView locationButton;
    ChatAdapter adapter;
    /**
     * First completely visible position from the previous scroll callback; MessageScrollListener
     * compares against it to detect an upward scroll.
     */
    int lastVisiblePosition;
    private ChatCallback callback;

    /**
     * Holds the oldest message at index 0 and the newest at the end, because older pages are
     * inserted at the front and new ones appended. onAttach builds the adapter around this same
     * list object, so changes here only need a notify call.
     */
    List<ChatMessage> messages = new ArrayList<>();
    /**
     * Created lazily by ScheduleReconnectRunnable on the UI thread; stays null until the first
     * reconnect is scheduled.
     */
    Handler handler;
    /**
     * A single shared instance, so every scheduled reconnect posts the same runnable.
     */
    Runnable reconnectRunnable = new ReconnectRunnable(this);
    /**
     * Created once per fragment in the constructor and not reassigned afterwards.
     */
    Socket socket;

    /**
     * A hostname that is not a valid URI makes construction fail with a RuntimeException wrapping
     * the URISyntaxException. The listeners are built here because each needs this fragment. Java
     * runs field initializers before the constructor body whatever their position, and these
     * fields have none, so the values set here stand.
     */
    public ChatFragment() {
        try {
            socket = IO.socket(MyApplication.getInstance().socketHostname);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        // Each field name matches the socket event it is bound to in onCreate, not necessarily the
        // listener class built for it.
        connectListener = new SocketStatusListener(this);
        errorListener = new SocketErrorListener(this);
        connectErrorListener = new ConnectErrorListener(this);
        connectTimeoutListener = new SocketDisconnectListener(this);
        disconnectListener = new SocketStateListener(this);
        authFailedListener = new AuthFailedListener(this);
        notifySendListener = new NewMessageListener(this);
        notifyUnreceivedListener = new HistoryLoadedListener(this);
        previousMessagesListener = new OlderMessagesListener(this);
        messageDeletedListener = new MessageRemovedListener(this);
        messageListener = new MessageListener(this);
        shopReadListener = new ShopReadListener(this);
    }

    private Emitter.Listener connectListener;
    private Emitter.Listener errorListener;
    private Emitter.Listener connectErrorListener;
    private Emitter.Listener connectTimeoutListener;
    private Emitter.Listener disconnectListener;
    private Emitter.Listener authFailedListener;
    private Emitter.Listener notifySendListener;
    private Emitter.Listener notifyUnreceivedListener;
    private Emitter.Listener previousMessagesListener;
    private Emitter.Listener messageDeletedListener;
    private Emitter.Listener messageListener;
    private Emitter.Listener shopReadListener;

    /**
     * Builds a ChatMessage from a server message object. Missing keys fall back to the opt
     * defaults: an empty string, 0, or NaN for coordinates. isSent is always 1 because the message
     * came from the server. The side depends on which key is present, checked in order:
     * user_message gives source 1 and shop_message gives source 2. For example,
     * {"_id":"a1","shop_message":"Hi"} yields id a1, source 2 and text Hi.
     */
    ChatMessage parseMessage(JSONObject message) {
        ChatMessageBuilder builder = new ChatMessageBuilder();
        builder.setMessageId(message.optString("_id"));
        builder.setMessageType(message.optInt("message_type"));
        builder.setCreated(message.optLong("created"));
        builder.setIsRead(message.optInt("is_read"));
        builder.setMsgId(message.optString("msg_id"));
        builder.setIsSent(1);

        if(message.has("user_message")) {
            builder.setSource(1);
            // A String value is a text message; any other value is read as an object.
            if(message.opt("user_message") instanceof String) {
                builder.setMessage(message.optString("user_message"));
            } else {
                JSONObject userMessage = message.optJSONObject("user_message");
                // large_path is checked before address, so an object with both keys becomes an
                // image; an object with neither key leaves the text and image fields unset.
                if(userMessage.has("large_path")) {
                    builder.setLargeImagePath(userMessage.optString("large_path"));
                    builder.setMediumImagePath(userMessage.optString("medium_path"));
                    builder.setSmallImagePath(userMessage.optString("small_path"));
                    builder.setImageWidth(userMessage.optInt("image_width"));
                    builder.setImageHeight(userMessage.optInt("image_height"));
                } else if(userMessage.has("address")){
                    builder.setMessage(userMessage.optString("address"));
                    builder.setLatitude(userMessage.optDouble("latitude"));
                    builder.setLongitude(userMessage.optDouble("longitude"));
                }
            }
        } else if(message.has("shop_message")) {
            // Mirrors the user branch key by key, with source 2.
            builder.setSource(2);
            if(message.opt("shop_message") instanceof String) {
                builder.setMessage(message.optString("shop_message"));
            } else {
                JSONObject shopMessage = message.optJSONObject("shop_message");
                if(shopMessage.has("large_path")) {
                    builder.setLargeImagePath(shopMessage.optString("large_path"));
                    builder.setMediumImagePath(shopMessage.optString("medium_path"));
                    builder.setSmallImagePath(shopMessage.optString("small_path"));
                    builder.setImageWidth(shopMessage.optInt("image_width"));
                    builder.setImageHeight(shopMessage.optInt("image_height"));
                } else if(shopMessage.has("address")){
                    builder.setMessage(shopMessage.optString("address"));
                    builder.setLatitude(shopMessage.optDouble("latitude"));
                    builder.setLongitude(shopMessage.optDouble("longitude"));
                }
            }
        }

        return builder.build();
    }

    /**
     * The upload result uses one-letter keys: o, s, m and l become the original, small, medium and
     * large paths. created goes out as a decimal string of epoch milliseconds. msg_id is the
     * message's id, as in emitTextMessage, so a resent image read back from the database keeps the
     * id it was stored under.
     */
    final void emitImageMessage(ChatMessage message, int width, int height, JSONObject filename) {
        JSONObject json = new JSONObject();
        try {
            json.put("original_path", filename.optString("o"));
            json.put("small_path", filename.optString("s"));
            json.put("medium_path", filename.optString("m"));
            json.put("large_path", filename.optString("l"));
            json.put("image_width", width);
            json.put("image_height", height);
            json.put("created", String.valueOf(message.getCreated()));
            json.put("msg_id", message.getMessageId());

            // Emitted as the image event; if building the JSON fails, nothing is sent and the
            // error is only printed.
            this.socket.emit("image", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Socket listeners call this off the UI thread, so the change is posted to it; while detached
     * it does nothing.
     */
    void setNotConnectedVisible(final boolean visible) {
        if(getActivity() != null) getActivity().runOnUiThread(new VisibilityRunnable(this, visible));
    }

    /**
     * Posted to the UI thread so that the Handler created there binds to the main looper; while
     * detached, no reconnect is scheduled.
     */
    final void scheduleReconnect() {
        if(getActivity() != null) getActivity().runOnUiThread(new ScheduleReconnectRunnable(this));
    }

    /**
     * Requires a non-empty list because it reads the oldest message's created time at index 0;
     * MessageScrollListener checks this before calling. Loads up to 20 stored messages older than
     * that time and inserts them at the front. It then scrolls so the former first row stays at
     * the top: with 20 loaded, that row is now at position 20. When the store has nothing older,
     * the server is asked instead.
     */
    final void loadPreviousMessages() {
        if(getActivity() != null) {
            // This local list shadows the field, which is reached here through this.messages.
            List<ChatMessage> messages = ChatMessageDao.getMessagesBefore(getActivity(),
                    this.messages.get(0).getCreated(), 20);
            if(messages.size() > 0){
                this.messages.addAll(0, messages);
                adapter.notifyItemRangeInserted(0, messages.size());
                LinearLayoutManager llm = (LinearLayoutManager) messageList.getLayoutManager();
                llm.scrollToPositionWithOffset(messages.size(), 0);
            } else {
                fetchPreviousMessagesFromServer();
            }
        }
    }

    /**
     * Asks the server for messages before the oldest one shown, or sends timestamp 0 when the list
     * is empty. The answer comes back on the previous_messages event bound in onCreate.
     */
    final void fetchPreviousMessagesFromServer() {
        Log.i("TAG_DEBUG", "GET IT FROM SERVER");
        JSONObject packet = new JSONObject();
        try {
            long ts;
            if(messages.size() > 0) ts = messages.get(0).getCreated();
            else ts = 0L;
            packet.put("timestamp", ts);
            this.socket.emit("get_previous_messages", packet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores input that is empty after trimming. The message is shown and stored with isSent 0
     * before the text event goes out, so it appears at once; the emit carries the text and the
     * msg_id generated here.
     */
    final void sendTextMessage() {
        String text = messageInput.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            messageInput.setText("");
            ChatMessageBuilder messageBuilder = new ChatMessageBuilder(1, 1);
            messageBuilder.setMessage(text);
            messageBuilder.generateMsgId();
            // Epoch milliseconds; the GMT zone does not change getTimeInMillis, only how calendar
            // fields would read.
            messageBuilder.setCreated(Calendar.getInstance(TimeZone.getTimeZone("GMT"))
                    .getTimeInMillis());
            messageBuilder.setIsSent(0);
            ChatMessage message = messageBuilder.build();
            addMessage(message);
            JSONObject json = new JSONObject();
            try {
                json.put("text", message.getMessage());
                json.put("msg_id", message.getMsgId());
                this.socket.emit("text", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends the message, notifies just the new last position, scrolls to it and stores it. The
     * store step is skipped while detached, but the list still changes.
     */
    final void addMessage(ChatMessage message) {
        this.messages.add(message);
        this.adapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();

        if(getActivity() != null) {
            ChatMessageDao.saveMessage(getActivity(), message);
        }
    }

    /**
     * Targets the adapter's last position, which holds the newest message.
     */
    final void scrollToBottom() {
        messageList.scrollToPosition(this.adapter.getItemCount() - 1);
    }

    /**
     * Decodes the stored large path again and starts a new upload for the same message.
     */
    final void resendImageMessage(ChatMessage message) {
        uploadImageFromPath(message);
    }

    /**
     * Resend form of the text event: it also sends created as a decimal string of epoch
     * milliseconds, and msg_id is the message's id.
     */
    final void emitTextMessage(ChatMessage message) {
        JSONObject json = new JSONObject();
        try {
            json.put("text", message.getMessage());
            json.put("msg_id", message.getMessageId());
            json.put("created", String.valueOf(message.getCreated()));
            this.socket.emit("text", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the chat API over Volley to delete the message's image. Caching is off so the request
     * always reaches the server, and the shared tag lets it be cancelled together with other
     * requests carrying that tag. The response goes to SendResponseListener with this message, and
     * errors go to ChatErrorListener.
     */
    final void deleteImageOnServer(ChatMessage message) {
        String API_URL = String.format("%s/deleteImage", MyApplication.getInstance().apiHostnameChat);
        com.android.volley.toolbox.StringRequest request = new UploadRequest(this, 1, API_URL,
                new SendResponseListener(this, message), new ChatErrorListener(this), message);
        request.setShouldCache(false);

        MyApplication.getInstance().addToRequestQueue(request, Chat01Activity.sharedTag);
    }

    /**
     * A message with isSent 0 never reached the server, so it is removed only from the local store
     * and the list. A sent message is deleted on the server by id and only flagged as deleted
     * locally, then the list is redrawn; its row stays in the list.
     */
    final void deleteMessage(ChatMessage message) {
        if(message.getIsSent() == 0) {
            if(getActivity() != null) {
                ChatMessageDao.deleteMessage(getActivity(), message.getMessageId());
                getActivity().runOnUiThread(new RemoveMessageRunnable2(this, message));
            }
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("id", message.getMessageId());
                this.socket.emit("delete_message", json);
                message.setDeleted(true);
                if (getActivity() != null) getActivity().runOnUiThread(new RefreshRunnable(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If either permission is missing on API 23 and above, both are requested and this call
     * returns without opening a picker. Otherwise a chooser opens with the gallery pick intent
     * plus one capture intent per camera app. The camera entries are added only when both
     * permissions are granted.
     */
    public void openImagePicker() {
        // Storage and camera permissions must be requested at runtime on API 23 and above
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED)) {
            android.support.v4.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, Chat01Activity.permissionRequestCode);
        } else {
            List<Intent> cameraIntents = new ArrayList<>();
            final PackageManager packageManager = getActivity().getPackageManager();
            // Stays empty unless camera entries are added, so the chooser title reads just Pick
            // image.
            String title = "";
            if(android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
                for (ResolveInfo res : listCam) {
                    final String packageName = res.activityInfo.packageName;
                    // One copy per camera app, pinned by component and package, so each appears as
                    // its own chooser entry.
                    final Intent intent = new Intent(captureIntent);
                    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    intent.setPackage(packageName);
                    // Set name of file which will be used by camera to save the photo
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///" + MyApplication.getInstance().getCacheImagePath()));
                    cameraIntents.add(intent);
                }
                title = " or Take a photo";
            }

            Intent pickIntent = new Intent();
            pickIntent.setType("image/*");
            pickIntent.setAction(Intent.ACTION_PICK);
            Intent chooserIntent = Intent.createChooser(pickIntent, "Pick image" + title);
            // Camera intents go in as initial intents, listed alongside the apps that handle the
            // pick intent.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
            // Started from the activity rather than this fragment, so the picked image arrives in
            // the activity's onActivityResult with Chat01Activity.pickImageRequestCode.
            getActivity().startActivityForResult(chooserIntent, Chat01Activity.pickImageRequestCode);
        }
    }

    /**
     * Messages not sent by the shop can be deleted; failed unsent ones can also be resent.
     */
    @Override
    public void onMessageLongClick(ChatMessage message) {
        if(message.getSource() != 2) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.select_dialog_item_chat_msg);
            // Resend is offered only for messages that are both unsent and failed. The dialog
            // reports the clicked position, so each item list gets its own listener.
            if(message.getIsSent() == 0 && message.isFailed()) {
                arrayAdapter.add("Resend message");
                arrayAdapter.add("Delete message");
                dialog.setAdapter(arrayAdapter, new com.garronia.module.chat.fragment.MessageActionListener(this, message));
            } else {
                arrayAdapter.add("Delete message");
                dialog.setAdapter(arrayAdapter, new RetryDialogListener(this, message));
            }
            dialog.setNegativeButton("Cancel", new DismissDialogListener(this));
            dialog.show();
        }
    }

    /**
     * Decodes the chosen file with limits of 1024 by 1024 and records the decoded bitmap's width
     * and height, which the upload receives. All three image paths point at the local file, since
     * no server copies exist yet. The message is shown and stored with isSent 0 before
     * ImageUploadTask starts on the bitmap.
     */
    public void sendImage(String filePath) {
        Bitmap bitmap = BitmapLoader.decodeBitmap(getActivity(), filePath, 1024, 1024);
        ChatMessageBuilder messageBuilder = new ChatMessageBuilder(2, 1);
        messageBuilder.setLargeImagePath(filePath);
        messageBuilder.setSmallImagePath(filePath);
        messageBuilder.setMediumImagePath(filePath);
        messageBuilder.setImageWidth(bitmap.getWidth());
        messageBuilder.setImageHeight(bitmap.getHeight());
        messageBuilder.generateMsgId();
        messageBuilder.setCreated(Calendar.getInstance(TimeZone.getTimeZone("GMT"))
                .getTimeInMillis());
        messageBuilder.setIsSent(0);
        ChatMessage message = messageBuilder.build();
        addMessage(message);
        new ImageUploadTask(this, message, bitmap.getWidth(), bitmap.getHeight()).execute(bitmap);
    }

    @Override
    public void onImageClick(ChatMessage message) {
        // The viewer takes a list, so a single message gives a single-image view; ImageUrlProvider
        // supplies the image address for it.
        List<ChatMessage> list = new ArrayList();
        list.add(message);
        new ImageViewer.Builder<>(getActivity(), list).setFormatter(new ImageUrlProvider(this)).show();
    }

    @Override
    public void onLocationClick(ChatMessage message) {
        // Opens a maps directions URL whose destination is the message's latitude and longitude,
        // in whatever app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?f=d&daddr=" + message.getLatitude() + "," + message.getLongitude())));
    }

    /**
     * Used for resends: for a message created by sendImage, the large path is the original local
     * file.
     */
    public void uploadImageFromPath(ChatMessage message) {
        Bitmap bitmap = BitmapLoader.decodeBitmap(getActivity(), message.getLargeImagePath(), 1024, 1024);
        new ImageUploadTask(this, message, bitmap.getWidth(), bitmap.getHeight()).execute(bitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3000 is the request code LocationClickListener passes to this fragment's
        // startActivityForResult, so the result comes here. Missing coordinates default to 0.0 and
        // a missing address to null.
        if (requestCode == 3000 && resultCode == Activity.RESULT_OK && data != null) {
            //receive lat,long,address
            String address = data.getStringExtra("address");
            double latitude = data.getDoubleExtra("latitude", 0.0);
            double longitude = data.getDoubleExtra("longitude", 0.0);
            // Built like a text message but with first argument 3, the address as text and isSent
            // 0; it is shown and stored before the location event is emitted.
            ChatMessageBuilder messageBuilder = new ChatMessageBuilder(3, 1);
            messageBuilder.setMessage(address);
            messageBuilder.generateMsgId();
            messageBuilder.setLatitude(latitude);
            messageBuilder.setLongitude(longitude);
            messageBuilder.setCreated(Calendar.getInstance(TimeZone.getTimeZone("GMT"))
                    .getTimeInMillis());
            messageBuilder.setIsSent(0);
            ChatMessage message = messageBuilder.build();
            addMessage(message);
            emitLocationMessage(message);
        }
    }

    /**
     * Sends a location message; also used to resend one. msg_id is the message's id, as in
     * emitTextMessage.
     */
    final void emitLocationMessage(ChatMessage message) {
        JSONObject json = new JSONObject();
        try {
            json.put("address", message.getMessage());
            json.put("latitude", message.getLatitude());
            json.put("longitude", message.getLongitude());
            json.put("msg_id", message.getMessageId());
            json.put("created", String.valueOf(message.getCreated()));
            this.socket.emit("location", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the 20 most recent stored messages and builds the adapter around that same list, which
     * the fragment keeps as its messages field.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.messages = ChatMessageDao.getRecentMessages(getActivity(), 20);
        if(getActivity() != null) {
            adapter = new ChatAdapter(getActivity(), messages, this);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * On API 23 and above, the platform's onAttach(Context) calls this overload and then does the
     * loading itself, so the version check below keeps it from loading twice.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 only this overload is called, so the stored messages are loaded here.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.messages = ChatMessageDao.getRecentMessages(activity, 20);
            adapter = new ChatAdapter(activity, messages, this);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds every listener before onResume first connects, so events from the initial connection
     * reach them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        socket.on("error", errorListener)
                .on("connect", connectListener)
                .on("connect_error", connectErrorListener)
                .on("connect_timeout", connectTimeoutListener)
                .on("disconnect", disconnectListener)
                .on("authentication_failed", authFailedListener)
                .on("notify_message_send", notifySendListener)
                .on("notify_unreceived_messages", notifyUnreceivedListener)
                .on("previous_messages", previousMessagesListener)
                .on("notify_message_was_deleted", messageDeletedListener)
                .on("message", messageListener)
                .on("notify_shop_already_read", shopReadListener);
        // Registered on the manager rather than the socket, because request headers belong to each
        // transport the manager creates.
        socket.io().on("transport", new TransportListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout; the views are bound in onViewCreated.
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    /**
     * Removes every listener on this socket and closes it; onDetach, which follows, repeats both
     * calls.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        socket.off();
        socket.disconnect();
    }

    /**
     * Repeats the socket teardown from onDestroy and drops the callback reference.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        socket.off();
        socket.disconnect();

        callback = null;
    }

    /**
     * The first connection happens here, and it is reopened on each return to the foreground if it
     * has dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(socket != null && !socket.connected()) {
            Log.i("TAG_DEBUG", "RECONNECT SOCKET IF DISCONNECTED");
            socket.connect();
        }
    }

    /**
     * Relies on the adapter built in onAttach, which the lifecycle runs first. The final scroll
     * starts the list at its newest message.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        notConnectedView = view.findViewById(R.id.notConnectedInternetView);
        galleryButton = (ImageView) view.findViewById(R.id.btnGallery);
        locationButton = (ImageView) view.findViewById(R.id.btnLocation);
        messageList = (RecyclerView) view.findViewById(R.id.messages);
        messageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageList.setAdapter(this.adapter);
        messageList.addOnLayoutChangeListener(new LayoutChangeListener(this));
        galleryButton.setOnClickListener(new GalleryClickListener(this));
        locationButton.setOnClickListener(new LocationClickListener(this));
        messageList.addOnScrollListener(new MessageScrollListener(this));
        ImageButton sendButton = (ImageButton) view.findViewById(R.id.send_button);
        messageInput = (EditText) view.findViewById(R.id.message_input);
        sendButton.setOnClickListener(new SendClickListener(this));

        scrollToBottom();
    }
}
