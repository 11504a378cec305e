/*
 * Stands in for the user at the phone: runs the app under Robolectric from its launcher and reads a
 * script of user actions, one a line (# starts a comment):
 *   tap <id name or visible text> | type <id name> <text> | sms <id name> <phone> | hold <id or text>
 *   | release <id or text> | enter <id name> (the keyboard's action key) | scroll [id or text] | back
 *   | wait <seconds> | pick <file>... (in the gallery the app opened) | open <activity class> (as am start -n)
 *   | link <uri> | push <key=value>... | visit <phone> <room code> (another phone's user enters that room)
 *   | show (the screen's texts and new toasts) | shot <file.png>
 * tap, hold and release are a finger's touches through the window; an id name may say which shown view
 * with it is meant: name#n is the n-th.
 * Run: mvn -B test -Pstart -Dscript=<file>
 */
package com.dd373.game.phone;

import com.dd373.game.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp", shadows = {PhoneMediaDecoder.class, PhoneMediaDecoder.Player.class})
public class PhoneScript {

    @Test
    public void run() throws Exception {
        List<String> lines = Files.readAllLines(new File(System.getProperty("script", "start.txt")).toPath(), StandardCharsets.UTF_8);
        Phone phone = new Phone().start();
        try {
            for (String line : lines) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                String[] words = line.split("\\s+", 3);
                switch (words[0]) {
                    case "tap":
                        phone.tap(line.substring(4).trim());
                        break;
                    case "type":
                        phone.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "sms":
                        phone.type(words[1], LocalServer.get().lastSmsCode(words[2]));
                        break;
                    case "hold":
                    case "release":
                        phone.touch(line.substring(words[0].length()).trim(), words[0].equals("hold"));
                        break;
                    case "enter":
                        phone.enter(words[1]);
                        break;
                    case "scroll":
                        phone.scroll(words.length > 1 ? line.substring(6).trim() : null);
                        break;
                    case "pick":
                        phone.pick(line.substring(4).trim().split("\\s+"));
                        break;
                    case "open":
                        phone.open(words[1]);
                        break;
                    case "visit":
                        phone.visit(words[1], words[2]);
                        break;
                    case "link":
                        phone.link(words[1]);
                        break;
                    case "push":
                        Map<String, String> payload = new HashMap<>();
                        for (String pair : line.substring(4).trim().split("\\s+")) {
                            payload.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                        }
                        System.out.println(phone.push(payload) ? "push handled" : "push not handled");
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "wait":
                        phone.waitFor(Double.parseDouble(words[1]));
                        break;
                    case "show":
                        System.out.println(phone.show());
                        break;
                    case "shot":
                        phone.shot(new File(words[1]));
                        System.out.println("saved " + words[1]);
                        break;
                    default:
                        System.out.println("phone: unknown action: " + line);
                }
            }
        } finally {
            phone.stop();
        }
    }
}
