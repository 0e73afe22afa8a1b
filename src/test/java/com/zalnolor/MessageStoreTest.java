/*
 * Robolectric tests of MessageStore, a message history kept per chat name, and of ChatMessage's
 * time text. They fill a store backed by the test application and check how many messages are kept
 * and which ids are accepted. They also check how update and clear act on ids, and that the time
 * follows the default time zone.
 */
package com.zalnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {
    /**
     * JUnit makes a new test instance for each method, so each test gets its own store object.
     */
    private final MessageStore store = new MessageStore(RuntimeEnvironment.getApplication());

    @Test
    public void keepsTheLastHundredMessages() {
        // Saves 130 messages with ids 1001 to 1130, marking even i as mine. Only the last 100 are
        // kept, so the first kept is i = 31: text "line-31", id 1031, not mine as 31 is odd. The
        // next, i = 32, is mine, and a second read still returns 100.
        for (int i = 1; i <= 130; i++) {
            store.saveMessage("chat", new ChatMessage(i % 2 == 0, 1000 + i, "line-" + i));
        }
        List<ChatMessage> kept = store.getMessages("chat");
        assertEquals(100, kept.size());
        assertEquals("line-31", kept.get(0).getMessage());
        assertEquals(1031, kept.get(0).getId());
        assertFalse(kept.get(0).isMine());
        assertTrue(kept.get(1).isMine());
        assertEquals(100, store.getMessages("chat").size());
    }

    @Test
    public void acceptsOnlyGrowingIdsAcrossAllChats() {
        // Ids must grow across all chats. The repeated 500 is dropped, and in "vb" 499 is dropped
        // as below 500 while 501 is kept.
        store.saveMessage("chat", new ChatMessage(true, 500, "first"));
        store.saveMessage("chat", new ChatMessage(true, 500, "same id"));
        store.saveMessage("vb", new ChatMessage(true, 499, "older id"));
        store.saveMessage("vb", new ChatMessage(true, 501, "newer id"));

        assertEquals(1, store.getMessages("chat").size());
        assertEquals("newer id", store.getMessages("vb").get(0).getMessage());
    }

    @Test
    public void updateReplacesByIdAndClearKeepsTheLastId() {
        // updateMessage replaces the message with the same id, 700. After clearMessages the last
        // id is still 700, so 650 is rejected and the list stays empty.
        store.saveMessage("trans", new ChatMessage(true, 700, "<load>http://x</load>"));
        ChatMessage loaded = new ChatMessage(true, 700, "the text");
        store.updateMessage("trans", loaded);
        assertEquals("the text", store.getMessages("trans").get(0).getMessage());

        store.clearMessages("trans");
        assertTrue(store.getMessages("trans").isEmpty());
        store.saveMessage("trans", new ChatMessage(true, 650, "below the last id"));
        assertTrue(store.getMessages("trans").isEmpty());
    }

    @Test
    public void messageTimeIsTheLocalTimeInSummerToo() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is restored in finally so later tests see the original zone even if the
        // assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // 2026-07-01 12:00 UTC is 08:00 in New York, daylight saving time
            assertEquals("08:00", new ChatMessage(true, 1782907200000L, "summer").getTime());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
