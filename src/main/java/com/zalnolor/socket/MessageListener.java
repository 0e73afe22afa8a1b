package com.zalnolor.socket;

import android.util.Log;

import com.c.a.a.p;
import com.c.a.a.q;
import com.c.a.a.v;
import com.c.a.a.z;

import java.util.List;
import java.util.Map;

class MessageListener extends q {
    final WebSocketMessenger owner;

    MessageListener(WebSocketMessenger owner) {
        this.owner = owner;
    }

    @Override
    public void a(p websocket, String message) {
        Log.i("MessageSender", "message: " + message);
        this.owner.onMessageReceived(message);
    }

    @Override
    public void a(p websocket, z state) {
        Log.i("MessageSender", "CHANGED STATE");

    }

    @Override
    public void a(p websocket, Map<String, List<String>> headers) {
        Log.i("MessageSender", "CONNECTED");
        this.owner.onConnected();
    }

    @Override
    public void a(p websocket, v serverCloseFrame, v clientCloseFrame, boolean closedByServer) {
        Log.i("MessageSender", "DISCONNECTED");
        this.owner.onDisconnected();
    }

}
