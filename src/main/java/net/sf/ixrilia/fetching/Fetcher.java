package net.sf.ixrilia.fetching;

import net.sf.ixrilia.data.holders.Database;

/**
 * Reads the structure of a source into a {@link Database} tree.
 */
public interface Fetcher {

	public Database fetch() throws FetchingException;

}
