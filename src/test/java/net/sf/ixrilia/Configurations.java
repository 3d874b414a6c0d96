package net.sf.ixrilia;

import java.io.StringReader;

import org.apache.commons.configuration.XMLConfiguration;

/**
 * Builds a configuration from XML text, as Launcher reads it from a file.
 */
public class Configurations {

	public static XMLConfiguration of(String xml) throws Exception {
		XMLConfiguration configuration = new XMLConfiguration();
		configuration.load(new StringReader(xml));
		return configuration;
	}

}
