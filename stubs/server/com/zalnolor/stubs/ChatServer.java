// Stand-in for the chat service (the tutor bot's server, not to be had here): a WebSocket
// server on port 8001 with the four paths WebSocketMessenger builds. Java-WebSocket does the
// protocol. Every message is acknowledged with aco_ack and answered with a reply computed from it
// and from what that user sent before; a test or the phone can also send any message to a
// connected client.
package com.zalnolor.stubs;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ChatServer extends WebSocketServer {
    public static final int PORT = 8001;

    /** What each path received, in order (the path names the course and the user). */
    private final Map<String, List<String>> received = new LinkedHashMap<>();
    /** The words each user looked up, in order. */
    private final Map<String, Set<String>> lookups = new LinkedHashMap<>();
    private final Map<String, String> languages = new LinkedHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    public ChatServer() {
        super(new InetSocketAddress("127.0.0.1", PORT));
        setReuseAddr(true);
    }

    /** Starts the server and waits until it listens. */
    public ChatServer startAndWait() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("chat server did not start");
        }
        return this;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        synchronized (this) {
            received.computeIfAbsent(conn.getResourceDescriptor(), k -> new ArrayList<>());
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        String path = conn.getResourceDescriptor();
        String reply;
        synchronized (this) {
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(message);
            reply = reply(path, message);
            notifyAll();
        }
        conn.send("aco_ack");
        if (reply != null) {
            conn.send(reply);
        }
    }

    /** The course a path belongs to: chat, vocabulary, listening or speaking. */
    public static String course(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        for (String course : new String[]{"vocabulary", "listening", "speaking"}) {
            if (name.startsWith(course + "-")) {
                return course;
            }
        }
        return "chat";
    }

    /** The user a path belongs to. */
    static String user(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String course = course(path);
        return course.equals("chat") ? name : name.substring(course.length() + 1);
    }

    private String reply(String path, String message) {
        String user = user(path);
        String text = message.trim();
        if (text.startsWith("{")) {
            try {
                JSONObject info = new JSONObject(text);
                languages.put(user, info.optString("LANG"));
                return "DEVICE_INFO_RECEIVED";
            } catch (JSONException e) {
                return text;
            }
        }
        String lower = text.toLowerCase();
        if (lower.startsWith("acox appstart ")) {
            String lang = text.substring("acox appstart ".length()).split(" ")[0];
            languages.putIfAbsent(user, lang);
            return "Welcome to the " + course(path) + " course! I will answer in English; your language is "
                    + languages.get(user) + ".";
        }
        if (lower.startsWith("acox tap2lookup2 ")) {
            return dictionaryPage(user, text.substring("acox tap2lookup2 ".length()).trim());
        }
        if (lower.startsWith("acox certificatedata ")) {
            String course = text.substring("acox certificatedata ".length()).trim();
            return "<cert course=\"" + course + "\" json=\"" + certificate(path, course).replace("\"", "&quot;") + "\"/>";
        }
        if (lower.startsWith("acox msgmt ")) {
            // The tip's translation, marked with the user's language, goes under its row.
            return "<bot-msg-translation/><i>(" + languages.getOrDefault(user, "en") + ") "
                    + text.substring("acox msgmt ".length()) + "</i>";
        }
        if (lower.equals("acox wordreviewnew")) {
            Set<String> words = lookups.getOrDefault(user, Collections.emptySet());
            if (words.isEmpty()) {
                return "Your word book is empty: tap a word to look it up.";
            }
            return "Words to review: " + String.join(", ", words);
        }
        if (lower.endsWith(" quiz")) {
            String count = String.valueOf(answers(path).size());
            return "Quiz: how many answers have you sent in this course? " + msgLink(count, count);
        }
        if (lower.startsWith("acox ")) {
            return null;
        }
        return text;
    }

    /** A link whose tap sends text as the user's line and as the bot command. */
    static String msgLink(String text, String command) {
        try {
            String json = new JSONObject().put("user", text).put("bot", command).toString();
            return "<a href=\"msg:" + URLEncoder.encode(json, "UTF-8") + "\">" + text + "</a>";
        } catch (JSONException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A dictionary page in DictActivity's format: one row a paragraph, the first audio played. */
    private String dictionaryPage(String user, String word) {
        lookups.computeIfAbsent(user, k -> new LinkedHashSet<>()).add(word);
        return "<page>dictionary</page><p><b>" + word + "</b></p>"
                + "<p>" + word.length() + " letters, " + word.split("\\s+").length + " word(s)</p>"
                + "<p><a href=\"audio:http://zalnolor.com/audio/" + word.replace(' ', '_') + ".mp3\">&#128266; "
                + word + "</a></p>";
    }

    /** The user's answers on a path: what was sent there, commands left out. */
    private List<String> answers(String path) {
        List<String> answers = new ArrayList<>();
        for (String msg : received.get(path)) {
            if (!msg.toLowerCase().startsWith("acox") && !msg.startsWith("{")) {
                answers.add(msg);
            }
        }
        return answers;
    }

    private String certificate(String path, String course) {
        JSONObject cert = new JSONObject();
        try {
            cert.put("user", user(path));
            cert.put("course", course);
            cert.put("answers", answers(path).size());
            cert.put("words", lookups.getOrDefault(user(path), Collections.emptySet()).size());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return cert.toString();
    }

    /** Sends message to every open connection whose path starts with pathPrefix. */
    public int sendTo(String pathPrefix, String message) {
        int sent = 0;
        for (WebSocket conn : getConnections()) {
            if (conn.isOpen() && conn.getResourceDescriptor().startsWith(pathPrefix)) {
                conn.send(message);
                sent++;
            }
        }
        return sent;
    }

    /** Closes every connection, as the end of the app's process does. */
    public void closeAll() {
        for (WebSocket conn : getConnections()) {
            conn.close();
        }
    }

    /** The paths with an open connection. */
    public List<String> openPaths() {
        List<String> paths = new ArrayList<>();
        for (WebSocket conn : getConnections()) {
            if (conn.isOpen()) {
                paths.add(conn.getResourceDescriptor());
            }
        }
        return paths;
    }

    /** What a user sent in a course (chat, vocabulary, listening, speaking), in order. */
    public synchronized List<String> received(String course, String user) {
        List<String> all = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : received.entrySet()) {
            if (course(e.getKey()).equals(course) && user(e.getKey()).equals(user)) {
                all.addAll(e.getValue());
            }
        }
        return all;
    }
}
