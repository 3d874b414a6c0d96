package net.sf.ixrilia.data.holders;

import java.util.List;

import net.sf.ixrilia.data.Path;
import net.sf.ixrilia.data.node.BasicNodelet;

/**
 * This holder holds the tables of one schema of a datasource.
 * This holder can be used in templates while processing.
 * 
 */
public class Schema extends BasicNodelet {

	private static final long serialVersionUID = -1829416383015726914L;
	
	
	// -- Constructors ------------------------------------------------------
	
	/**
	 * Constructor creating new instance of Schema object having given name.
	 * @param name
	 * 		name of the schema.
	 */
	public Schema(String name) {
		super("schema", name);
	}
	
	
	// -- Interface ---------------------------------------------------------
	
	/**
	 * Creates a new table.
	 * @param name
	 * 		the name of the table.
	 * @return
	 * 		the newly created table.
	 */
	public Table createTable(String name) {
		Table table = new Table(name);
		saveTable(table);
		return table;
	}
	
	/**
	 * Saves the given table to the schema.
	 * @param table
	 * 		the table to save.
	 */
	public void saveTable(Table table) {
		put(table);
	}
	
	
	// -- Getters -----------------------------------------------------------
	
	/**
	 * Retrieves all tables of this schema.
	 * @return
	 * 		list of {@link Table} in the order they were fetched.
	 */
	public List<Table> getTables() {
		return list(Path.createPath("table"));
	}

}
