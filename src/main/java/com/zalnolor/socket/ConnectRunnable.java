package com.zalnolor.socket;

import com.c.a.a.u;

class ConnectRunnable implements Runnable {
    final WebSocketMessenger owner;

    ConnectRunnable(WebSocketMessenger messenger) {
        this.owner = messenger;
    }

    @Override
    public void run() {
        try {
            // 5 second connection timeout
            owner.socket = new u().eb(5000).fG(owner.url).b(new MessageListener(owner));
            owner.socket.Bv();
        } catch (Exception e) {
        }
    }
}
