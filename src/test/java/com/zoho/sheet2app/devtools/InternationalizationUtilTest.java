/*
 * Tests the message-file generator by building a temporary web and project tree, writing CREATOR
 * property files for three locales, calling main, and reading back the generated Java and
 * JavaScript files. Every test goes through run, which creates the folders before main is called.
 * The assertions check that SERVER-prefixed keys become Java constants and msg-prefixed keys
 * become entries of a JS object, for every service and locale.
 */
package com.zoho.sheet2app.devtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The message-file generator run through its main method. */
class InternationalizationUtilTest {

    /**
     * Java and JS files are expected for TABLES and ZSEARCH too, even though only CREATOR property
     * files are written.
     */
    private static final String[] SERVICES = {"CREATOR", "TABLES", "ZSEARCH"};
    private static final String[] LOCALES = {"EN", "CN", "JP"};

    @TempDir
    Path dir;

    /** Writes the CREATOR files (the texts in turn, one a locale), runs main and returns the folder of the Java files. */
    private Path run(String... properties) throws Exception {
        Path classes = Files.createDirectories(dir.resolve("web/WEB-INF/classes"));
        Files.createDirectories(dir.resolve("web/js"));
        Path java = Files.createDirectories(dir.resolve("project/src/com/zoho/sheet2app/util"));
        // The texts are used in turn, so with two texts EN gets the first, CN the second and JP
        // the first again.
        for (int i = 0; i < LOCALES.length; i++) {
            Files.writeString(classes.resolve("MessageResources_CREATOR_" + LOCALES[i] + ".properties"),
                properties[i % properties.length]);
        }
        // The web root is passed with a trailing slash, while the WEB-INF and project paths are
        // not.
        InternationalizationUtil.main(new String[]{dir.resolve("web") + "/", dir.resolve("web/WEB-INF").toString(),
            dir.resolve("project").toString()});
        return java;
    }

    private String read(Path p) throws IOException {
        return Files.readString(p);
    }

    @Test
    void writesJavaAndJsFilesForEveryServiceAndLocale() throws Exception {
        Path java = run("SERVER.SAVED=Done\nmsg.saved=Saved\nmsg.hello=Hello\n");
        for (String service : SERVICES) {
            for (String locale : LOCALES) {
                String name = "MessageResources_" + service + "_" + locale;
                String code = read(java.resolve(name + ".java"));
                assertTrue(code.contains("public class " + name), code);
                assertTrue(code.contains("public static final String SAVED = \"Done\";"), code);
                String js = read(dir.resolve("web/js/" + name + ".js"));
                assertTrue(js.startsWith("var msg = {"), js);
                assertTrue(js.contains("\"saved\":\"Saved\"") && js.contains("\"hello\":\"Hello\""), js);
            }
        }
    }

    @Test
    void laterLocalesHoldNoMessagesOfEarlierOnes() throws Exception {
        // EN holds only ONLY_EN and CN holds only SAVED, so anything from EN that shows up in CN's
        // output has leaked over.
        Path java = run("SERVER.ONLY_EN=English\nmsg.onlyEn=English\n", "SERVER.SAVED=CN\nmsg.saved=CN\n");
        String code = read(java.resolve("MessageResources_CREATOR_CN.java"));
        assertTrue(code.contains("SAVED = \"CN\"") && !code.contains("ONLY_EN"), code);
        // The exact match shows the msg prefix stripped from the key and a blank line ending the
        // file.
        assertEquals("var msg = {\"saved\":\"CN\"};\n\n", read(dir.resolve("web/js/MessageResources_CREATOR_CN.js")));
    }

    @Test
    void serverMessagesAreEscapedForJava() throws Exception {
        Path java = run("SERVER.QUOTE=Say \"hi\" to C:\\\\dir\nSERVER.LINES=one\\ntwo\n");
        String code = read(java.resolve("MessageResources_CREATOR_EN.java"));
        assertTrue(code.contains("QUOTE = \"Say \\\"hi\\\" to C:\\\\dir\";"), code);
        assertTrue(code.contains("LINES = \"one\\ntwo\";"), code);
    }

    @Test
    void keyWithoutADotIsLoggedAndTheRunGoesOn() throws Exception {
        Path java = run("nodot=1\nSERVER.SAVED=Done\n");
        try (var files = Files.list(java)) {
            // Nine is three services times three locales, so the key without a dot still let every
            // Java file be written.
            assertEquals(9, files.count());
        }
    }
}
