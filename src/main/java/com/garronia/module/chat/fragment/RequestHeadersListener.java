package com.garronia.module.chat.fragment;

import com.github.nkzawa.emitter.Emitter;
import com.garronia.application.MyApplication;
import com.garronia.model.db.ChatMessageDao;
import com.garronia.util.ModuleResolver;

import java.util.Map;

class RequestHeadersListener implements Emitter.Listener {
    final TransportListener outer;

    RequestHeadersListener(TransportListener transportListener) {
        this.outer = transportListener;
    }

    @Override
    public void call(Object... args) {
        // args[0] is the request's mutable header map, filled on every request. LastTimestamp is
        // the newest stored created value as a decimal string, such as 1500000000000. It is
        // omitted while the fragment is detached.
        Map headers = (Map) args[0];
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", ModuleResolver.UserSession.token);
        headers.put("user_uuid", ModuleResolver.UserSession.userUuid);
        if(this.outer.fragment.getActivity() != null){
            headers.put("LastTimestamp", String.valueOf(ChatMessageDao.getLatestCreated(this.outer.fragment.getActivity())));
        }
    }
}
