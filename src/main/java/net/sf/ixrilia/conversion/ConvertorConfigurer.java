/*
 * Rebuilds the Convertor's keyword groups from the configuration on every call, dropping the old
 * ones first. Each group's properties become one KeywordGroup stored under the group's name, in
 * configured order.
 */
package net.sf.ixrilia.conversion;

import net.sf.ixrilia.common.configuration.ConfigurationHelper;
import net.sf.ixrilia.common.configuration.Configurer;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.log4j.Logger;

/**
 * Reads the keyword groups, keywords.group[@name] each with its property list, into a Convertor.
 */
public class ConvertorConfigurer extends Configurer<Convertor> {

	private static final Logger LOG = Logger.getLogger(ConvertorConfigurer.class);

	@Override
	public void configure(Convertor convertor) throws ConfigurationException {
		LOG.info("Configuring Convertor.");

		if (getConfiguration() == null) {
			throw new ConfigurationException("No configuration has been set");
		}

		convertor.getKeywordGroups().clear();
		// The number of name attributes sets how many groups are read.
		int count = getConfiguration().getList("keywords.group[@name]").size();
		for (int pos = 0; pos < count; pos++) {
			// With pos 0 the key is "keywords.group(0)[@name]". A repeated name replaces the
			// earlier group's properties and keeps its first position.
			String name = getConfiguration().getString(String.format("keywords.group(%d)[@name]", pos));
			convertor.getKeywordGroups().put(name, new KeywordGroup(name,
					ConfigurationHelper.readProperties(getConfiguration().subset(String.format("keywords.group(%d)", pos)))));
		}
		LOG.info("Read keyword groups: " + convertor.getKeywordGroups().keySet());
	}

}
