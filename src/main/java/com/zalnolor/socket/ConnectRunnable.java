/*
 * Opens the messenger's WebSocket on a new thread with a five second connect timeout, and hands
 * any failure back to the messenger.
 */
package com.zalnolor.socket;

import com.neovisionaries.ws.client.WebSocketFactory;

class ConnectRunnable implements Runnable {
    final WebSocketMessenger owner;

    ConnectRunnable(WebSocketMessenger messenger) {
        this.owner = messenger;
    }

    @Override
    public void run() {
        try {
            // 5 second connection timeout
            owner.socket = new WebSocketFactory().setConnectionTimeout(5000).createSocket(owner.url).addListener(new MessageListener(owner));
            owner.socket.connect();
        } catch (Exception e) {
            // Any exception, including a timeout, ends in onConnectFailed.
            owner.onConnectFailed();
        }
    }
}
