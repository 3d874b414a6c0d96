package net.sf.ixrilia.common.configuration;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;

/**
 * Base of every configurer: holds the configuration and pushes it into one component.
 */
public abstract class Configurer<T> {

	private Configuration configuration;

	public abstract void configure(T object) throws ConfigurationException;

	public Configuration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

}
