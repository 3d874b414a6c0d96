/*
 * Turns each configured pack into a TemplatePack holding its properties and its Template list,
 * then stores the packs by name. The configuration must be set before configure runs. The store's
 * packs are cleared first, so a second call replaces what an earlier call read instead of adding
 * to it. Packs and templates are both counted by their name attributes and then read by index,
 * packs.pack(0), packs.pack(1) and so on.
 */
package net.sf.ixrilia.generator.template.pack;

import java.io.File;

import net.sf.ixrilia.common.configuration.ConfigurationHelper;
import net.sf.ixrilia.common.configuration.Configurer;
import net.sf.ixrilia.common.store.PackStore;
import net.sf.ixrilia.generator.template.Template;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.log4j.Logger;

/**
 * Reads the packs, packs.pack[@name|@directory] with their properties and templates, into a
 * PackStore.
 */
public class TemplatePackConfigurer extends Configurer<PackStore> {
    private static final Logger LOG = Logger.getLogger(TemplatePackConfigurer.class);

    @Override
    public void configure(PackStore store) throws ConfigurationException {
        LOG.info("Configuring template packs.");
        // This check comes before the store is cleared, so a call without a configuration leaves
        // the packs that were already read in place.
        if (getConfiguration() == null) {
            throw new ConfigurationException("No configuration has been set");
        }

        store.getPacks().clear();
        Configuration configuration = getConfiguration();
        int packCount = configuration.getList("packs.pack[@name]").size();
        for (int pos = 0; pos < packCount; pos++) {
            String packKey = String.format("packs.pack(%d)", pos);
            // A pack without a directory attribute uses ".", and its properties come from the
            // pack's own properties element.
            TemplatePack pack = new TemplatePack(configuration.getString(packKey + "[@name]"), configuration.getString(packKey + "[@directory]", "."),
                    ConfigurationHelper.readProperties(configuration.subset(packKey + ".properties")));

            int templateCount = configuration.getList(packKey + ".templates.template[@name]").size();
            for (int tpos = 0; tpos < templateCount; tpos++) {
                String key = String.format("%s.templates.template(%d)", packKey, tpos);
                // The template file is resolved against the pack directory, so directory "/p" and
                // file "Bean.vm" give "/p/Bean.vm"; path, entity and extension default to empty
                // strings.
                pack.addTemplate(new Template(pack, configuration.getString(key + "[@name]"), configuration.getString(key + "[@type]"),
                        new File(pack.getDirectory(), configuration.getString(key + "[@file]")), configuration.getString(key + "[@path]", ""),
                        configuration.getString(key + "[@entity]", ""), configuration.getString(key + "[@extension]", "")));
            }
            store.getPacks().put(pack.getName(), pack);
            LOG.info(String.format("Read pack '%s' with %d templates", pack.getName(), templateCount));
        }
    }
}
