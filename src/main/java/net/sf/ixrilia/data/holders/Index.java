package net.sf.ixrilia.data.holders;

import java.util.ArrayList;
import java.util.List;

import net.sf.ixrilia.data.node.BasicNodelet;

/**
 * This holder holds an index of a table and its columns in index order.
 * The columns are kept here, not as child nodes, so the generator does not walk them.
 * 
 */
public class Index extends BasicNodelet {

	private static final long serialVersionUID = -4417530187394318442L;
	private boolean unique;						/** whether the index is unique. */
	private String qualifier;					/** index's catalog. */
	private List<IndexColumn> columns = new ArrayList<IndexColumn>();	/** the indexed columns. */
	
	
	// -- Constructors ------------------------------------------------------
	
	/**
	 * Constructor creating new instance of Index object having given name.
	 * @param name
	 * 		name of the index.
	 */
	public Index(String name) {
		super("index", name);
	}
	
	
	// -- Interface ---------------------------------------------------------
	
	/**
	 * Appends the given column to the index.
	 * @param column
	 * 		the column to save.
	 */
	public void saveColumn(IndexColumn column) {
		columns.add(column);
	}
	
	
	// -- Getters -----------------------------------------------------------

	public List<IndexColumn> getColumns() {
		return columns;
	}

	/**
	 * A get-getter, so that Velocity finds it before Nodelet.get(String).
	 */
	public boolean getUnique() {
		return unique;
	}

	public String getQualifier() {
		return qualifier;
	}
	
	
	// -- Setters -----------------------------------------------------------

	public void setUnique(boolean unique) {
		this.unique = unique;
	}

	public void setQualifier(String qualifier) {
		this.qualifier = qualifier;
	}

}
