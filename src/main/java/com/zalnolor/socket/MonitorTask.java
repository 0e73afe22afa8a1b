/*
 * Idle watchdog run by the messenger's timer. When the messenger is connected and lastActivityTime
 * is at least 120 seconds old, it marks the messenger disconnected, closes the socket and cancels
 * its own timer.
 */
package com.zalnolor.socket;

import android.util.Log;

import java.util.TimerTask;

class MonitorTask extends TimerTask {
    final WebSocketMessenger owner;

    MonitorTask(WebSocketMessenger messenger) {
        this.owner = messenger;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis() / 1000L;
        if (this.owner.connected) {
            long idleSeconds = now - this.owner.lastActivityTime;
            // Close the connection after two minutes without activity
            if (idleSeconds >= 120L) {
                // Cleared before closing so that sends made during the close go through start.
                this.owner.connected = false;

                try {
                    Log.i("WsMessenger Monitor", "CLOSING");
                    this.owner.disconnect();
                } catch (Exception e) {
                }

                this.owner.stopMonitor();
            }
        }

    }
}
