package net.sf.ixrilia.data.holders;

import java.io.Serializable;

/**
 * This holder holds one column of an {@link Index}.
 * 
 */
public class IndexColumn implements Serializable {

	private static final long serialVersionUID = 3304573516813906214L;
	private Column column;						/** the indexed column. */
	private String sortSequence;				/** "A", "D" or null. */
	private String filter;						/** the filter condition, if any. */
	
	
	// -- Constructors ------------------------------------------------------
	
	public IndexColumn(Column column) {
		this.column = column;
	}
	
	
	// -- Getters -----------------------------------------------------------

	public Column getColumn() {
		return column;
	}

	public String getSortSequence() {
		return sortSequence;
	}

	public String getFilter() {
		return filter;
	}
	
	
	// -- Setters -----------------------------------------------------------

	public void setSortSequence(String sortSequence) {
		this.sortSequence = sortSequence;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

}
