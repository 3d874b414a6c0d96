/*
 * Turns the property elements of a commons Configuration into Properties by reading the indexed
 * name and value attributes of each one; when a name repeats, the last value wins.
 */
package net.sf.ixrilia.common.configuration;

import java.util.Properties;

import org.apache.commons.configuration.Configuration;

public abstract class ConfigurationHelper {

	public static Properties readProperties(Configuration configuration) {
		Properties properties;
		int pos, propertyConfigurationNodesCount;

		properties = new Properties();
		propertyConfigurationNodesCount = configuration.getList("property[@name]").size();

		for (pos = 0; pos < propertyConfigurationNodesCount; pos++) {
			properties.setProperty(configuration.getString(String.format("property(%d)[@name]", pos)),
					configuration.getString(String.format("property(%d)[@value]", pos)));
		}
		return properties;
	}

}
