/*
 * Persists per-chat message histories in shared preferences as JSON arrays of ChatMessage storage
 * strings. Each history is stored under a key built from a chat id and a sort tag. Loading decodes
 * each entry back into a ChatMessage and trims any history longer than 100 entries. When it trims,
 * it also deletes the audio files of the dropped own messages. Appends are gated by one global
 * LAST_MSG_ID, so message ids must grow over time. The same preference file also serves as a plain
 * string key-value store through putPreference and get.
 */
package com.zalnolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MessageStore {
    private final Context appContext;

    public MessageStore(Context ctx) {
        appContext = ctx;

    }

    /**
     * Callers pass the chat id as prefix and the sort tag as the second argument. Chat "42" with
     * tag "0" gives "CHATHIS_42", and with tag "7" it gives "CHATHIS_42_7".
     */
    private String buildKey(String prefix, String chatId) {

        String key = "CHATHIS_" + prefix;
        if (!chatId.equals("0")){
            key = key + "_" + chatId;
        }

        return key;
    }

    public List<ChatMessage> getMessages(String chatId) {
        return loadMessages(chatId, "0");
    }

    /**
     * Replaces every stored message with a matching id and rewrites the whole list. The list comes
     * from getMessages, so at most 100 entries survive. Only mine, id and text are kept.
     */
    public synchronized void updateMessage(String chatId, ChatMessage aMessage) {
        List<ChatMessage> list = this.getMessages(chatId);
        for (int i = 0; i < list.size(); i++) {
            ChatMessage c = list.get(i);
            if (c.getId() == aMessage.getId()) {
                list.set(i, aMessage);
            }
        }
        this.saveMessages(chatId, "0", list);
    }

    public List<ChatMessage> loadMessages(String chatId, String sortBy) {
        SharedPreferences prefs = appContext.getSharedPreferences(MessageStore.class.getSimpleName(),
                Context.MODE_PRIVATE);

        String db = prefs.getString(buildKey(chatId, sortBy), "");
        List<ChatMessage> messages = new ArrayList<>();

        // A missing key yields an empty list.
        if (!db.isEmpty()) {
            try {
                JSONArray json = new JSONArray(db);
                int jsonSize = json.length();

                // With 130 entries, start is 30: entries 30 to 129 are decoded and kept, and
                // entries 0 to 29 are dropped.
                if (jsonSize > 100) {
                    // Keep only the last 100 messages
                    JSONArray cutOfMsg = new JSONArray();

                    int start = jsonSize-100;
                    int end = jsonSize;
                    for (int i = start; i < end; i++) {
                        String message = json.getString(i);
                        dec(message, messages);
                        cutOfMsg.put(message);
                        // Each pass writes the growing array, and the last write holds all kept
                        // entries.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(buildKey(chatId, sortBy), cutOfMsg.toString());
                        editor.apply();
                    }

                    // Delete the audio files of the dropped messages
                    for (int i = 0; i < start; i++) {

                        try {
                            String message = json.getString(i);
                            String string = message.substring(message.indexOf('-') + 1);

                            // Only own messages whose text begins with an audio link are handled.
                            // The path is the text between "audio:" and the first quote followed
                            // by '>'.
                            if (message.startsWith("T") && string.startsWith("<a href=\"audio:")) {
                                String filePath = string.substring(
                                        string.indexOf("audio:") + "audio:".length(),
                                        string.indexOf("\">")
                                );
                                new File(filePath).delete();
                            }
                        }catch (Exception ex) {
                            Log.i("FILEERROR", ex.getMessage());
                            // The first failing entry ends cleanup, so audio files of later
                            // dropped entries stay on disk.
                            return messages;
                        }
                    }
                    return messages;
                }

                for (int i = 0; i < jsonSize; i++) {
                    String message = json.getString(i);
                    dec(message, messages);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return messages;
    }

    private void dec(String aMessage, List<ChatMessage> messages) {

        int splitIndex = aMessage.indexOf('-');
        // The id sits between the two-character "T:" or "F:" prefix and the first '-'. A
        // non-numeric id throws NumberFormatException, which the JSONException handler does not
        // catch.
        long time = Long.parseLong(aMessage.substring(2, splitIndex));
        String text = aMessage.substring(splitIndex + 1);
        if (aMessage.startsWith("T")) {
            messages.add(new ChatMessage(true, time, text));
        } else {
            messages.add(new ChatMessage(false, time, text));
        }

    }

    public void clearMessages(String chatAgent) {
        clearMessagesFor(chatAgent, "0");
    }

    public void clearMessagesFor(String chatAgent, String sortBy){
        if (appContext == null) {
            throw new RuntimeException("Context is null, what are you doing?");
        }
        final SharedPreferences prefs = appContext.getSharedPreferences(MessageStore.class.getSimpleName(),
                Context.MODE_PRIVATE);
        JSONArray history = new JSONArray();
        SharedPreferences.Editor editor = prefs.edit();
        // Writes an empty array rather than removing the key, so later loads return an empty list.
        editor.putString(buildKey(chatAgent, sortBy), history.toString());
        editor.apply();
    }

    public void saveMessage(String chatId, ChatMessage chatMessage) {
        appendMessage(chatId, "0", chatMessage);
    }

    public void appendMessage(String chatId, String sortBy, ChatMessage chatMessage) {
        if (appContext == null) {
            throw new RuntimeException("Context is null, what are you doing?");
        }
        final SharedPreferences prefs = appContext.getSharedPreferences(MessageStore.class.getSimpleName(),
                Context.MODE_PRIVATE);

        // LAST_MSG_ID is shared by all chats. With a stored value of 1700, a message with id 1650
        // or 1700 is skipped silently.
        if (prefs.getLong("LAST_MSG_ID", 0) >= chatMessage.getId()) {
            Log.i("MessageDB", "MSGIDS: " + chatMessage.getId() + " | " + prefs.getLong("LAST_MSG_ID", 0));
        } else {
            String dbStr = prefs.getString(buildKey(chatId, sortBy), "");
            JSONArray db = null;
            try {
                if (dbStr.isEmpty()) {
                    db = new JSONArray();
                } else {
                    db = new JSONArray(dbStr);
                }
                db.put(chatMessage.toStorageString());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(buildKey(chatId, sortBy), db.toString());
                // Only a message that was actually appended advances LAST_MSG_ID.
                editor.putLong("LAST_MSG_ID", chatMessage.getId());
                editor.apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overwrites the whole history for the key and leaves LAST_MSG_ID unchanged.
     */
    public void saveMessages(String chatId, String sortBy, List<ChatMessage> messages) {
        if (appContext == null) {
            throw new RuntimeException("Context is null, what are you doing?");
        }
        final SharedPreferences prefs = appContext.getSharedPreferences(MessageStore.class.getSimpleName(),
                Context.MODE_PRIVATE);

        JSONArray db = new JSONArray();
        for (ChatMessage msg : messages) {
            db.put(msg.toStorageString());
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(buildKey(chatId, sortBy), db.toString());
        editor.apply();
    }

    public void putPreference(String key, String value) {
        if (appContext == null) {
            throw new RuntimeException("Context is null, what are you doing?");
        }
        final SharedPreferences prefs = appContext.getSharedPreferences(MessageStore.class.getSimpleName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String get(String key) {
        if (appContext == null) {
            throw new RuntimeException("Context is null, what are you doing?");
        }
        final SharedPreferences prefs = appContext.getSharedPreferences(MessageStore.class.getSimpleName(),
                Context.MODE_PRIVATE);
        // Returns "" when the key is absent.
        return prefs.getString(key, "");
    }
}
