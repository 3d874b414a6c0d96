package net.sf.ixrilia.generator.writer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * This class implements the {@link CodeWriter} template.
 * It simply writes the contents of the generated {@link String} provided to the file system.
 *
 */
public class SimpleCodeWriter extends CodeWriter {
    private String targetDirectory;

    /**
     * Create a new code writer with the given target directory.
     *
     * @param targetDirectory Base directory to dump files in.
     */
    public SimpleCodeWriter(String targetDirectory) {
        this.targetDirectory = targetDirectory;
    }

    /**
     * This method handles writing a sql2java generated class to the file system.
     * It appends the {@link #targetDirectory} to the directory structure specified by the bean.
     *
     * @param fileName Directory Structure, appended to {@link #targetDirectory}
     * @param content  File Contents
     * @throws Exception if anything goes wrong
     */
    public void write(String fileName, String content) throws Exception {
        // fileName is relative and is placed under targetDirectory.
        fileName = appendTargetDirectory(fileName);
        File targetFile = new File(fileName);
        // After the target directory is prepended, the path always contains "/", so getParent does
        // not return null here.
        File parentDir = new File(targetFile.getParent());
        // Create the directory to store this file
        if (!parentDir.exists() && !parentDir.mkdirs()) {
            throw new Exception("Unable to create the directory to write the file to");
        }
        // An existing file is overwritten with no merging of user code.
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(targetFile)));
        writer.write(content);
        writer.flush();
        writer.close();
    }

    /**
     * Adds a trailing "/" to the field once if it is missing. For example, "out" plus "a/B.java"
     * gives "out/a/B.java".
     */
    private String appendTargetDirectory(String fileName) {
        if (!targetDirectory.endsWith("/")) {
            targetDirectory += "/";
        }
        return targetDirectory + fileName;
    }
}
