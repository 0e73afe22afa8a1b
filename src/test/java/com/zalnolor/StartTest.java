/*
 * Robolectric test that launching the app brings HomeActivity up within 5 seconds. It also checks
 * that the stub chat server has at least one open connection whose path maps to the "chat" course.
 */
package com.zalnolor;

import static org.junit.Assert.assertTrue;

import com.zalnolor.stubs.ChatServer;
import com.zalnolor.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensHomeWithConnectionOneConnected() throws Exception {
        Phone phone = Phone.start();
        assertTrue(phone.waitFor(HomeActivity.class, 5000));
        // The open paths are the assertion message, so a failure shows which connections were
        // made.
        assertTrue(Phone.chatServer().openPaths().toString(),
                Phone.chatServer().openPaths().stream().anyMatch(p -> ChatServer.course(p).equals("chat")));
    }
}
