/*
 * Holds one shared set of pipeline components (processor store, SQL fetcher, convertor, template
 * pack store, generator) plus the configuration that drives them. The single instance is built
 * lazily through a holder class the first time getInstance is called, and the constructor gives
 * every component a fresh default object. Setting a non-null configuration immediately runs
 * configure, which hands that configuration to a new configurer for each component. Components
 * swapped in through the setters afterwards stay unconfigured until configure runs again.
 */
package net.sf.ixrilia;

import net.sf.ixrilia.common.store.BasicProcessorStore;
import net.sf.ixrilia.common.store.PackStore;
import net.sf.ixrilia.common.store.ProcessorStore;
import net.sf.ixrilia.conversion.Convertor;
import net.sf.ixrilia.conversion.ConvertorConfigurer;
import net.sf.ixrilia.fetching.sql.SQLFetcher;
import net.sf.ixrilia.fetching.sql.SQLFetcherConfigurer;
import net.sf.ixrilia.generator.Generator;
import net.sf.ixrilia.generator.GeneratorConfigurer;
import net.sf.ixrilia.generator.template.pack.TemplatePackConfigurer;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.log4j.Logger;

public class ApplicationContext {

	private final static Logger LOG = Logger.getLogger(ApplicationContext.class);

	protected ProcessorStore store;

	protected SQLFetcher fetcher;

	protected Generator generator;

	protected PackStore packStore;

	protected Convertor convertor;

	/**
	 * Stays null until setConfiguration is called; configure passes whatever it holds to every
	 * configurer.
	 */
	protected Configuration config;

	public static ApplicationContext getInstance() {
		return ApplicationContextHolder.INSTANCE;
	}

	/**
	 * Private so that instances come only from the holder class.
	 */
	private ApplicationContext() {
		store = new BasicProcessorStore();
		fetcher = new SQLFetcher();
		generator = new Generator();
		packStore = new PackStore();
		convertor = new Convertor();
	}

	/**
	 * Pushes the current configuration into each component in this order: fetcher, convertor,
	 * packs, generator. A ConfigurationException skips the remaining configurers, is logged and
	 * thrown on to the caller.
	 */
	public void configure() throws ConfigurationException {
		SQLFetcherConfigurer fetchingConfigurer;
		GeneratorConfigurer generatorConfigurer;
		ConvertorConfigurer convertorConfigurer;
		TemplatePackConfigurer packsConfigurer;

		fetchingConfigurer = new SQLFetcherConfigurer();
		generatorConfigurer = new GeneratorConfigurer();
		convertorConfigurer = new ConvertorConfigurer();
		packsConfigurer = new TemplatePackConfigurer();

		try {
			fetchingConfigurer.setConfiguration(this.config);
			fetchingConfigurer.configure(this.getFetcher());

			convertorConfigurer.setConfiguration(this.config);
			convertorConfigurer.configure(this.getConvertor());

			packsConfigurer.setConfiguration(this.config);
			packsConfigurer.configure(this.getPackStore());

			generatorConfigurer.setConfiguration(this.config);
			generatorConfigurer.configure(this.getGenerator());

		} catch (ConfigurationException e) {
			LOG.error("Unable to load configuration!", e);
			throw e;
		}
	}

	public ProcessorStore getStore() {
		return store;
	}

	public SQLFetcher getFetcher() {
		return fetcher;
	}

	public Generator getGenerator() {
		return generator;
	}

	public PackStore getPackStore() {
		return packStore;
	}

	public Convertor getConvertor() {
		return convertor;
	}

	public Configuration getConfiguration() {
		return this.config;
	}

	public void setFetcher(SQLFetcher fetcher) {
		this.fetcher = fetcher;
	}

	/**
	 * A null configuration is stored but does not trigger configure, so the components keep their
	 * earlier settings; if configure throws, the new configuration stays stored anyway.
	 */
	public void setConfiguration(Configuration config) throws ConfigurationException {
		this.config = config;
		if (this.config != null) {
			this.configure();
		}
	}

	public void setStore(ProcessorStore store) {
		this.store = store;
	}

	/**
	 * The JVM initialises this nested class, and so INSTANCE, only on first access from
	 * getInstance, and does so once even when several threads call it at the same time.
	 */
	private static class ApplicationContextHolder {
		private final static ApplicationContext INSTANCE = new ApplicationContext();
	}

}
