package com.garronia.module.chat.fragment;

import com.github.nkzawa.emitter.Emitter;
import com.garronia.application.MyApplication;
import com.garronia.model.db.ChatMessageDao;
import com.garronia.util.ModuleResolver;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class RequestHeadersListener implements Emitter.Listener {
    final TransportListener outer;

    RequestHeadersListener(TransportListener transportListener) {
        this.outer = transportListener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(Object... args) {
        // args[0] is the request's mutable header map, filled on every request; the client
        // library reads each value as a List<String>. LastTimestamp is the newest stored created
        // value as a decimal string, such as 1500000000000. It is omitted while the fragment is
        // detached.
        Map<String, List<String>> headers = (Map<String, List<String>>) args[0];
        headers.put("Authorization", Collections.singletonList(MyApplication.getInstance().apiKey));
        headers.put("Token", Collections.singletonList(ModuleResolver.appConfig.sessionToken));
        headers.put("user_uuid", Collections.singletonList(ModuleResolver.appConfig.uuid));
        if(this.outer.fragment.getActivity() != null){
            headers.put("LastTimestamp", Collections.singletonList(String.valueOf(ChatMessageDao.getLatestCreated(this.outer.fragment.getActivity()))));
        }
    }
}
