/*
 * Pairs an existing file with the newly generated copy that could not replace it. The state starts
 * as Blocking, and setState can mark the conflict Resolved.
 */
package net.sf.ixrilia.generator.writer.merge;

import java.io.File;

public class Conflict {
    private File originalFile;
    private File generatedFile;
    private ConflictState state;

    public Conflict(File originalFile, File generatedFile) {
        this.originalFile = originalFile;
        this.generatedFile = generatedFile;
        state = ConflictState.Blocking;
    }

    public File getOriginalFile() {
        return originalFile;
    }

    public File getGeneratedFile() {
        return generatedFile;
    }

    public ConflictState getState() {
        return state;
    }

    public void setState(ConflictState state) {
        this.state = state;
    }

    public enum ConflictState {
        Resolved, Blocking
    }
}
