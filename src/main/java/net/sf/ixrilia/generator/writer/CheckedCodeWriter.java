package net.sf.ixrilia.generator.writer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;

import net.sf.ixrilia.common.parameters.StringParser;
import net.sf.ixrilia.common.parameters.handlers.ModifierParameterHandler;

/**
 * This class implements the {@link CodeWriter} template.
 * It processes the generated {@link String} contents, then it attempts to inject any user code.
 *
 */
public class CheckedCodeWriter extends CodeWriter {
    private StringParser parser = new StringParser(new ModifierParameterHandler());

    /**
     * Modifiers are resolved before user code is merged, so the merger sees the final generated
     * text. The existing target is read for user code before it is overwritten.
     */
    public void write(String fileName, String content) throws Exception {
        File targetFile = new File(fileName).getAbsoluteFile();
        String resolvedContent = invokeModifiers(content);
        resolvedContent = injectUserCode(targetFile, resolvedContent);
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(targetFile)));
        writer.write(resolvedContent);
        writer.flush();
        writer.close();
    }

    public String invokeModifiers(String content) {
        return parser.parse(content);
    }

    /**
     * Creates the parent directory as a side effect. If directory creation or reading fails, the
     * error is printed and thrown, so that write() leaves the existing file as it is.
     */
    public String injectUserCode(File targetFile, String source) throws IOException {
        String result = source;
        try {
            UsercodeMerger userCodeMerger = new UsercodeMerger();
            if (!targetFile.getParentFile().exists()) {   // Create the directory to store this file
                if (!targetFile.getParentFile().mkdirs()) {

                    throw new IOException("Unable to create the directory to write the file to");
                }
            }
            // A target that does not exist yet is passed as a null reader, so there is no user
            // code to carry over.
            if (userCodeMerger != null)
                result   = userCodeMerger.mergeUsercode(
                        new StringReader(source),
                        ((targetFile.exists())? new FileReader(targetFile) : null));
        }
        catch (FileNotFoundException fnfx)
        { fnfx.printStackTrace(); throw fnfx; }
        catch (IOException iox)
        { iox.printStackTrace(); throw iox; }

        return result;
    }
}
