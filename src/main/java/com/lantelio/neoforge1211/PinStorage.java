/*
 * Reads and writes the pin list as pretty-printed JSON in config/lantelio-client.json under the
 * game directory. load always returns a fresh mutable list. That list is empty when the file is
 * missing, holds JSON null, can't be read or isn't valid JSON. save creates the config directory
 * if needed, rewrites the whole file, and ignores I/O errors.
 */
package com.lantelio.neoforge1211;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;

/** Persists pin window state on the client. */
final class PinStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private PinStorage() {
    }

    static List<PinnedRecipe> load() {
        Path file = file();
        if (!Files.isRegularFile(file)) {
            return new ArrayList<>();
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            PinnedRecipe[] loaded = GSON.fromJson(reader, PinnedRecipe[].class);
            if (loaded == null) {
                return new ArrayList<>();
            }
            // Copied into an ArrayList because Arrays.asList is fixed-size and callers add and
            // remove pins.
            return new ArrayList<>(Arrays.asList(loaded));
        } catch (IOException | JsonSyntaxException ignored) {
            return new ArrayList<>();
        }
    }

    static void save(List<PinnedRecipe> pins) {
        Path file = file();
        try {
            // Needed on first save, when the config directory may not exist yet.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(pins, writer);
            }
        } catch (IOException ignored) {
        }
    }

    private static Path file() {
        return Minecraft.getInstance().gameDirectory.toPath()
                .resolve("config")
                .resolve("lantelio-client.json");
    }
}
