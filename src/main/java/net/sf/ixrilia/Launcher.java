/*
 * Entry point that loads two XML configuration files into one composite configuration and installs
 * it in the shared ApplicationContext. It then fetches a Database through the context's fetcher
 * and passes it to the generator. Configuration and fetching failures are logged as fatal and not
 * rethrown, so main returns normally.
 */
package net.sf.ixrilia;

import net.sf.ixrilia.data.holders.Database;
import net.sf.ixrilia.fetching.FetchingException;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.log4j.Logger;

public class Launcher {

	protected final static String configFile = "etc/config.cfg.xml";
	protected final static String convertorFile = "etc/conversions.cfg.xml";

	private final Logger LOG = Logger.getLogger(Launcher.class);

	public void start() {
		try {
			CompositeConfiguration compositeConfiguration = new CompositeConfiguration();
			// Order of addition matters: for a key present in both files, CompositeConfiguration
			// answers single-value lookups from the configuration added first.
			compositeConfiguration.addConfiguration(new XMLConfiguration(configFile));
			compositeConfiguration.addConfiguration(new XMLConfiguration(convertorFile));
			ApplicationContext.getInstance().setConfiguration(compositeConfiguration);

			Database database = ApplicationContext.getInstance().getFetcher().fetch();
			ApplicationContext.getInstance().getGenerator().generate(database);

		} catch (ConfigurationException e) {
			LOG.fatal("An error occured while configuring the system!", e);
		} catch (FetchingException e) {
			LOG.fatal("An error occured while fetching data!", e);
		}
	}

	public static void main(String[] args) {
		Launcher aLauncher = new Launcher();

		aLauncher.start();
	}

}
