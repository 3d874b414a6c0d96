package net.sf.ixrilia.common.beans;

import java.util.Properties;

/**
 * Decides from the breadcrumbs of an element whether the fetcher imports it.
 */
public abstract class SourceFilter {

	private Properties properties = new Properties();

	public abstract boolean match(BreadCrumbs breadCrumbs);

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	public String getProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}

}
