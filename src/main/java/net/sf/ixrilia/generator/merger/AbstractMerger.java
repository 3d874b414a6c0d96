/*
 * Resolves a set of conflicts by passing each one to the subclass's merge(Conflict) and then
 * calling cleanup(Set) once on the whole set. The properties field starts as null, so
 * setProperties must be called before any setProperty or getProperty call.
 */
package net.sf.ixrilia.generator.merger;

import java.util.Properties;
import java.util.Set;

import net.sf.ixrilia.generator.writer.merge.Conflict;

import org.apache.log4j.Logger;

public abstract class AbstractMerger {
    private static Logger LOGGER = Logger.getLogger(AbstractMerger.class);
    private Properties properties;

    /**
     * A failure on one conflict is logged and the loop moves on, so the remaining conflicts are
     * still attempted.
     */
    public void merge(Set<Conflict> conflicts) {
        for (Conflict conflict : conflicts) {
            try {
                merge(conflict);
            } catch (Exception e) {
                LOGGER.error("Unable to merge conflict!", e);
            }
        }
        // Cleanup runs after every merge, including failed ones, and any exception it throws is
        // discarded.
        try {
            cleanup(conflicts);
        } catch (Exception e) {
            // ignore
        }
    }

    public abstract void merge(Conflict conflict) throws Exception;
    public abstract void cleanup(Set<Conflict> conflicts) throws Exception;

    public void setProperty(String key, String val) {
        properties.setProperty(key, val);
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public String getProperty(String key, String defaultVal) {
        return properties.getProperty(key, defaultVal);
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }
}
