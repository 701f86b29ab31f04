// Stand-in for Minecraft 1.21.1's chat component: plain literal text only.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }
}
