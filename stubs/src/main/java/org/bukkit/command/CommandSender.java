// Stand-in for the Bukkit API's CommandSender, as the console: it holds every permission, and
// keeps each message it is sent, in order, besides printing it.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class CommandSender {

    public final List<String> messages = new ArrayList<>();
    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return true;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(this instanceof Player ? "[" + name + "] " + message : message);
    }

}
