/*
 * Uploads one bitmap off the UI thread as a multipart "image" part to the chat host's uploadImage
 * endpoint, using the API key and session token. The bitmap is first written as JPEG to cache.jpg
 * in the app's files directory. A reply with a nonzero status passes its data, with the stored
 * position and index, to emitImageMessage. A zero status, an unparseable reply or an I/O failure
 * marks the message failed. onPostExecute then refreshes the adapter on the UI thread.
 */
package com.garronia.module.chat.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.garronia.application.MyApplication;
import com.garronia.helper.MultipartRequest;
import com.garronia.model.ChatMessage;
import com.garronia.util.ModuleResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

class ImageUploadTask extends AsyncTask<Bitmap, Void, Void> {

    final ChatFragment f;

    private ChatMessage message;

    private int position;

    private int index;

    private File filesDir;

    public ImageUploadTask(ChatFragment f, ChatMessage message, int position, int index) {

        this.f = f;

        this.message = message;

        this.position = position;

        this.index = index;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // This is captured here because onPreExecute runs on the UI thread before doInBackground,
        // so the background upload never touches the activity.
        filesDir = f.getActivity().getFilesDir();

    }

    protected Void uploadImage(Bitmap... bitmaps){

        // An empty argument list uploads nothing and leaves the message state unchanged.
        if(bitmaps.length <= 0) return null;

        Bitmap bitmap = bitmaps[0];

        String url = String.format("%s/uploadImage", MyApplication.getInstance().apiHostnameChat);
        try {
            MultipartRequest request = new MultipartRequest(url, "UTF-8", MyApplication.getInstance().apiKey, ModuleResolver.appConfig.sessionToken);

            request.addHeaderField("User-Agent", "SampleApp");

            File cacheDirectory = filesDir;

            File cacheFile = new File(cacheDirectory, "cache.jpg");

            OutputStream os = new FileOutputStream(cacheFile);

            // Quality 100 is the highest JPEG quality. The stream is flushed and closed before the
            // file is attached, so the part holds the complete image.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);

            os.flush();

            os.close();

            request.addFilePart("image", cacheFile);

            if(cacheFile.exists()) cacheFile.delete();

            String response = request.finish();

            try {

                JSONObject jsonObject = new JSONObject(response);

                // optInt yields 0 when status is missing or not a number, so such a reply also
                // marks the message failed.
                if(jsonObject.optInt("status") == 0){

                    message.setFailed(true);

                }else{

                    f.emitImageMessage(message, position, index, jsonObject.optJSONObject("data"));

                }
                    
            } catch (JSONException e) {

                e.printStackTrace();

                message.setFailed(true);

            }

            Log.i("TAG_DEBUG", "IMAGE RETURN: " + response);

        } catch (IOException e) {

            // No reply (no network, or the upload failed): the message can be resent.
            e.printStackTrace();

            message.setFailed(true);

        }


        return null;

    }

    protected void onUploadFinished(Void aVoid) {

        f.adapter.notifyDataSetChanged();

        super.onPostExecute(aVoid);

    }

    protected void onCancelled() {

        super.onCancelled();

    }

    @Override
    protected Void doInBackground(Bitmap[] objects) {
        return uploadImage(objects);
    }

    protected void onPostExecute(Void aVoid) {
        onUploadFinished(aVoid);
    }
}
