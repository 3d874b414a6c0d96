/*
 * Writes generated content under outputPath after running modifier parsing on it. A new file is
 * written directly. If a file already exists there, it is overwritten only when its MD5 matches
 * the new content. Otherwise the content goes to the same relative path under conflictPath, and a
 * Conflict pairing the two files is recorded. Both paths come from properties, so they must be set
 * before write is called.
 */
package net.sf.ixrilia.generator.writer.merge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Scanner;

import net.sf.ixrilia.common.parameters.StringParser;
import net.sf.ixrilia.common.parameters.handlers.ModifierParameterHandler;
import net.sf.ixrilia.generator.merger.MergeHelper;
import net.sf.ixrilia.generator.writer.CodeWriter;

import org.apache.log4j.Logger;

public class MergeCodeWriter extends CodeWriter {
    private static final Logger LOGGER = Logger.getLogger(MergeCodeWriter.class);
    private StringParser parser;
    public MergeCodeWriter() {
        super();
        parser = new StringParser(new ModifierParameterHandler());
    }

    public void write(String fileName, String content) throws Exception {
        // For example, with outputPath "out", conflictPath "conf" and fileName "a/B.java", the
        // paths are "out/a/B.java" and "conf/a/B.java" on a system whose separator is "/".
        String oPath = getOutputPath() + File.separator + fileName;
        String cPath = getConflictPath() + File.separator + fileName;
        File original = new File(oPath);
        // Modifiers are applied before the existence check, so the hash comparison sees the final
        // text.
        content = parser.parse(content);
        if (original.exists()) {
            handleExistingFile(original, new File(cPath), content);
        } else {
            writeContent(original, content);
        }
    }

    protected void handleExistingFile(File original, File conflicting, String content) throws Exception {
        // Only identical content rewrites the original. Any difference, or a failure to hash,
        // sends the content to the conflict file, so the existing file stays as it was.
        if (hasContentFast(original, content))
            writeContent(original, content);
        else {
            writeContent(conflicting, content);
            addConflict(new Conflict(original, conflicting));
        }
    }

    protected void writeContent(File file, String content) throws Exception {
        // Creates any missing parent directories first, so that opening the stream can succeed.
        checkPath(file.getParentFile());
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file)));
        writer.write(content);
        writer.flush();
        writer.close();
        LOGGER.info(String.format("File %s written", file.getAbsolutePath()));
    }

    /**
     * Simple method to compare 2 files. It only compares the content, and ignores white space.
     * @param original   Original File
     * @param content    Content we want to compare
     * @return boolean   true if there are no differences, else false
     */
    protected boolean hasContent(File original, String content) throws Exception {
        try (Scanner originalScanner = new Scanner(original)) {
            return hasContent(originalScanner, new Scanner(content));
        }
    }

    /**
     * Trims leading and trailing whitespace on each line before comparing. Only the original's
     * lines drive the loop, so extra lines at the end of the new content still give true. For
     * example, original "a" and new "a\nb" return true.
     */
    protected boolean hasContent(Scanner originalScanner, Scanner newScanner) {
        while (originalScanner.hasNextLine()) {
            if (!newScanner.hasNextLine())
                return false;
            String originalLine = originalScanner.nextLine();
            String newLine = newScanner.nextLine();
            if (!originalLine.trim().equals(newLine.trim()))
                return false;
        }

        return true;
    }

    /**
     * Unlike hasContent, this is an exact comparison with no whitespace tolerance, and any
     * exception counts as a difference.
     */
    protected boolean hasContentFast(File original, String content) {
        try {
            String calculatedHash = MergeHelper.calculateMD5(original);
            String contentHash = MergeHelper.calculateMD5(content);
            return calculatedHash.equals(contentHash);
        } catch (Exception x) {
            LOGGER.error("Unable to compare files", x);
            return false;
        }
    }

    protected void checkPath(File path) {
        if (!path.exists())
            path.mkdirs();
    }

    /**
     * Returns null when the property is not set.
     */
    public String getConflictPath() {
        return getProperty(Props.conflictPath.toString());
    }

    public String getOutputPath() {
        return getProperty(Props.outputPath.toString());
    }

    public enum Props {
        outputPath, conflictPath;
    }
}
