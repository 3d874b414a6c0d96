/*
 * Base for writers that put generated content into files: subclasses implement write and may
 * record conflicts in a set that callers read back with getConflicts. The properties field is null
 * until setProperties is called.
 */
package net.sf.ixrilia.generator.writer;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import net.sf.ixrilia.generator.writer.merge.Conflict;

public abstract class CodeWriter {
    private Properties properties;
    /**
     * Conflict does not override equals or hashCode, so this set keeps conflicts by identity.
     * Adding the same object twice keeps one entry, but two conflicts on the same files are both
     * kept.
     */
    private Set<Conflict> conflicts = new HashSet<Conflict>();

    protected CodeWriter() { }

    public abstract void write(String fileName, String content) throws Exception;

    public void addConflict(Conflict conflict) {
        conflicts.add(conflict);
    }

    public void removeConflict(Conflict conflict) {
        conflicts.remove(conflict);
    }

    public void setProperty(String key, String val) {
        properties.setProperty(key, val);
    }
    public String getProperty(String key) {
        return properties.getProperty(key);
    }
    public String getProperty(String key, String defaultVal) {
        return properties.getProperty(key, defaultVal);
    }
    /**
     * Returns the live set rather than a copy, so a caller's changes reach this writer.
     */
    public Set<Conflict> getConflicts() {
        return conflicts;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }
}
