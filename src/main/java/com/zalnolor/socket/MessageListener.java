/*
 * Passes WebSocket events on to the owning messenger after logging them: text frames go to
 * onMessageReceived, a successful connect to onConnected and a close to onDisconnected. State
 * changes are only logged.
 */
package com.zalnolor.socket;

import android.util.Log;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import java.util.List;
import java.util.Map;

class MessageListener extends WebSocketAdapter {
    final WebSocketMessenger owner;

    MessageListener(WebSocketMessenger owner) {
        this.owner = owner;
    }

    @Override
    public void onTextMessage(WebSocket websocket, String message) {
        Log.i("MessageSender", "message: " + message);
        // Every text frame, including acknowledgements and control tags, is passed on unfiltered,
        // and the messenger decides where it goes.
        this.owner.onMessageReceived(message);
    }

    @Override
    public void onStateChanged(WebSocket websocket, WebSocketState state) {
        Log.i("MessageSender", "CHANGED STATE");

    }

    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
        Log.i("MessageSender", "CONNECTED");
        this.owner.onConnected();
    }

    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
        Log.i("MessageSender", "DISCONNECTED");
        // Runs for a close from either side, so the messenger clears its connected flag whatever
        // the cause.
        this.owner.onDisconnected();
    }

}
