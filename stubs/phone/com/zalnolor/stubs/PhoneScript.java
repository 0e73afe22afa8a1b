// The phone's start command (see README): plays the script file named by -Dphone.script on the
// app, printing after each action what the screen shows.
package com.zalnolor.stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PhoneScript {

    @Test
    public void play() throws Exception {
        String script = System.getProperty("phone.script");
        if (script == null) {
            throw new IllegalArgumentException("name the script file with -Dphone.script=FILE");
        }
        Phone phone = Phone.start();
        System.out.println("> start\n" + phone.screen());
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            String[] two = rest.split(" ", 2);
            try {
                act(phone, words[0], rest, two);
                System.out.println("> " + line + "\n" + phone.screen());
            } catch (Exception e) {
                System.out.println("> " + line + "\n  ! " + e + "\n" + phone.screen());
            }
        }
    }

    private static void act(Phone phone, String action, String rest, String[] two) throws Exception {
        switch (action) {
            case "tap": phone.tap(rest); break;
            case "type": phone.type(two[0], two.length > 1 ? two[1] : ""); break;
            case "done": phone.done(rest); break;
            case "link": phone.link(rest); break;
            case "pick": phone.pick(rest); break;
            case "back": phone.back(); break;
            case "leave": phone.leave(); break;
            case "notification": phone.openNotification(); break;
            case "wait": phone.idle(rest.isEmpty() ? 1000 : Long.parseLong(rest)); break;
            case "server": Phone.chatServer().sendTo(two[0], two[1]); phone.idle(300); break;
            case "push": phone.push(two[0], two.length > 1 ? two[1] : ""); break;
            case "speak": phone.speak(rest); break;
            case "network": phone.network(rest.equals("on")); break;
            case "js": phone.js(two[0], two.length > 1 ? two[1].split("\\|", -1) : new String[0]); break;
            default: throw new IllegalArgumentException("unknown action: " + action);
        }
    }
}
