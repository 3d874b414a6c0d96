/*
 * Creates the writer and the merger by class name and sets both on the generator, writer first.
 * Any failure in lookup, construction or casting is wrapped in one ConfigurationException. If only
 * the merger step fails, the generator keeps the new writer.
 */
package net.sf.ixrilia.generator;

import java.util.Properties;

import net.sf.ixrilia.common.configuration.ConfigurationHelper;
import net.sf.ixrilia.common.configuration.Configurer;
import net.sf.ixrilia.generator.merger.AbstractMerger;
import net.sf.ixrilia.generator.writer.CodeWriter;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.log4j.Logger;

/**
 * Sets the writer, generator.writer[@class], and the merger, generator.merger[@class], each with
 * its properties.
 */
public class GeneratorConfigurer extends Configurer<Generator> {
    private static final Logger LOG = Logger.getLogger(GeneratorConfigurer.class);
    /**
     * Key in the writer properties whose value goes to a writer's one-String constructor.
     */
    public static final String TARGET_DIRECTORY = "targetDirectory";

    @Override
    public void configure(Generator generator) throws ConfigurationException {
        LOG.info("Configuring Generator.");
        if (getConfiguration() == null) {
            throw new ConfigurationException("No configuration has been set");
        }

        try {
            // Read before the writer is built, because the constructor fallback needs the target
            // directory from them.
            Properties properties = ConfigurationHelper.readProperties(getConfiguration().subset("generator.writer.properties"));
            Class<?> writerClass = Class.forName(getConfiguration().getString("generator.writer[@class]"));
            CodeWriter writer;
            try {
                // Only a missing no-arg constructor leads to the fallback. An absent
                // targetDirectory passes null to the String constructor.
                writer = (CodeWriter) writerClass.getConstructor().newInstance();
            } catch (NoSuchMethodException e) {
                // A writer without a default constructor, such as SimpleCodeWriter, takes its
                // target directory.
                writer = (CodeWriter) writerClass.getConstructor(String.class).newInstance(properties.getProperty(TARGET_DIRECTORY));
            }
            // The writer gets the full properties even when its constructor already took the
            // target directory.
            writer.setProperties(properties);
            generator.setWriter(writer);
            LOG.info("Using writer " + writerClass.getName());

            // The merger needs a public no-arg constructor. A class that is not an AbstractMerger
            // fails with a ClassCastException, which is wrapped below.
            AbstractMerger merger = (AbstractMerger) Class.forName(getConfiguration().getString("generator.merger[@class]"))
                    .getConstructor().newInstance();
            merger.setProperties(ConfigurationHelper.readProperties(getConfiguration().subset("generator.merger.properties")));
            generator.setMerger(merger);
            LOG.info("Using merger " + merger.getClass().getName());
        } catch (Exception e) {
            // This also covers a missing class attribute, since Class.forName throws on a null
            // name.
            throw new ConfigurationException("Unable to create the writer or the merger", e);
        }
    }
}
