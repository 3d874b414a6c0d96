package net.sf.ixrilia.generator.merger;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * Digests used to tell whether a generated text differs from the file on disk.
 */
public abstract class MergeHelper {

    public static String calculateMD5(File file) throws Exception {
        return calculateMD5(Files.readAllBytes(file.toPath()));
    }

    /**
     * The text is encoded as the writers encode it, so the same text gives the digest of the
     * file they write.
     */
    public static String calculateMD5(String content) throws Exception {
        return calculateMD5(content.getBytes(Charset.defaultCharset()));
    }

    private static String calculateMD5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
