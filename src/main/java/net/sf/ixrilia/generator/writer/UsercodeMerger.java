package net.sf.ixrilia.generator.writer;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Carries user code from an existing file into its regenerated text. A block starts at a line
 * holding "USERCODE-BEGIN:name" and ends at a line holding "USERCODE-END:name", in any comment
 * syntax.
 */
public class UsercodeMerger {
    private static final Pattern BEGIN = Pattern.compile("USERCODE-BEGIN:(\\S+)");
    private static final Pattern END = Pattern.compile("USERCODE-END:(\\S+)");

    /**
     * Returns the generated text in which each block holds what the same block holds in the
     * existing text. A block the existing text lacks keeps the generated lines. Both readers are
     * closed.
     *
     * @param existing null when there is no file yet
     */
    public String mergeUsercode(Reader generated, Reader existing) throws IOException {
        String generatedText = read(generated);
        if (existing == null) return generatedText;
        Map<String, String> blocks = readBlocks(read(existing));

        StringBuilder result = new StringBuilder();
        String block = null;
        for (String line : lines(generatedText)) {
            if (block == null) {
                result.append(line);
                Matcher begin = BEGIN.matcher(line);
                if (begin.find() && blocks.containsKey(begin.group(1))) {
                    block = begin.group(1);
                    result.append(blocks.get(block));
                }
            } else if (isEnd(line, block)) {
                result.append(line);
                block = null;
            }
        }
        return result.toString();
    }

    private Map<String, String> readBlocks(String text) {
        Map<String, String> blocks = new HashMap<String, String>();
        String block = null;
        StringBuilder content = null;
        for (String line : lines(text)) {
            if (block == null) {
                Matcher begin = BEGIN.matcher(line);
                if (begin.find()) {
                    block = begin.group(1);
                    content = new StringBuilder();
                }
            } else if (isEnd(line, block)) {
                blocks.put(block, content.toString());
                block = null;
            } else {
                content.append(line);
            }
        }
        return blocks;
    }

    private boolean isEnd(String line, String block) {
        Matcher end = END.matcher(line);
        return end.find() && end.group(1).equals(block);
    }

    /**
     * Splits after each line break, so that joining the lines gives the text back.
     */
    private String[] lines(String text) {
        return text.split("(?<=\n)");
    }

    private String read(Reader reader) throws IOException {
        StringWriter text = new StringWriter();
        try {
            reader.transferTo(text);
        } finally {
            reader.close();
        }
        return text.toString();
    }
}
