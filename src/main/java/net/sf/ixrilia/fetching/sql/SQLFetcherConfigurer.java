package net.sf.ixrilia.fetching.sql;

import java.util.ArrayList;
import java.util.List;

import net.sf.ixrilia.common.beans.DatabaseConnection;
import net.sf.ixrilia.common.beans.SourceFilter;
import net.sf.ixrilia.common.configuration.ConfigurationHelper;
import net.sf.ixrilia.common.configuration.Configurer;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.log4j.Logger;

/**
 * Configures a SQLFetcher with the current configuration.
 * 
 */
public class SQLFetcherConfigurer extends Configurer<SQLFetcher> {

	private static final Logger LOG = Logger.getLogger(SQLFetcherConfigurer.class);
	
	
	// -- Interface ---------------------------------------------------------
	
	@Override
	public void configure(SQLFetcher fetcher) throws ConfigurationException {
		LOG.info("Configuring SQLFetcher.");
		
		// Every helper below dereferences getConfiguration(), so this check must run first.
		if(getConfiguration() == null) {
			throw new ConfigurationException("No configuration has been set");
		}
		
		// Reading connection settings and configuring the fetcher.
		DatabaseConnection connection = createDatabaseConnection();
		fetcher.setConnection(connection);
		LOG.info("Created DatabaseConnection to " + connection.getUrl());
		
		// Reading filters and setting it.
		SourceFilter filter = createFilter();
		fetcher.setFilter(filter);
		
		// Reading fetching types.
		List<String> types = getTypes();
		fetcher.setTypes(types);
		
		StringBuffer buffer = new StringBuffer();
		for(String type : types) {
			buffer.append(type).append(" ");
		}
		LOG.info("Using following types while fetching: " + buffer.toString());
	}
	
	/**
	 * Create database connection using configuration given by subclass.
	 * @return
	 * 		a connection to database.
	 */
	protected DatabaseConnection createDatabaseConnection() {
		DatabaseConnection connection = new DatabaseConnection();
		connection.setDriverClass(getConfiguration().getString("fetcher.database.driver"));
		connection.setUrl(getConfiguration().getString("fetcher.database.url"));
		connection.setUsername(getConfiguration().getString("fetcher.database.username"));
		connection.setPassword(getConfiguration().getString("fetcher.database.password"));
		
		return connection;
	}
	
	/**
	 * Reads configuration about the used filters.
	 * @return
	 * 		a filter reading from the given configuration, null if it could not be created.
	 */
	protected SourceFilter createFilter() {
		String filterClass = getConfiguration().getString("fetcher.filter[@class]");
		
		try {
			// An absent class key makes Class.forName(null) throw.
			SourceFilter filter = (SourceFilter) Class.forName(filterClass).newInstance();
			filter.setProperties(ConfigurationHelper.readProperties(getConfiguration().subset("fetcher.filter.properties")));
			return filter;
		}
		catch(Exception e) {
			// Any failure, whether a missing key, an unknown class or a class that is not a
			// SourceFilter, yields null. SQLFetcher then imports everything unfiltered. A missing key
			// means no filter and is not logged.
			if(filterClass != null) {
				LOG.error(String.format("Unable to create filter %s, fetching unfiltered", filterClass), e);
			}
			return null;
		}
	}

	protected List<String> getTypes() {
		List<String> types = new ArrayList<String>();
		// getList returns an untyped List, so the elements are assumed to be Strings. A non-String
		// element throws ClassCastException in the loop below.
		List<String> values = (List<String>) (List) getConfiguration().getList("fetcher.types.type");
		for(String type : values) {
			// Types are upper-cased to match JDBC table type names, for example "table" becomes
			// "TABLE".
			types.add(type.toUpperCase());
		}
		
		return types;
	}
	
}
