package net.sf.ixrilia.data.holders;

import java.util.ArrayList;
import java.util.List;

import net.sf.ixrilia.data.node.BasicNodelet;

/**
 * This holder holds one foreign key of a table: its own columns and the columns of the
 * referenced table, pairwise in key order.
 * This holder can be used in templates while processing.
 * 
 */
public class Relation extends BasicNodelet {

	private static final long serialVersionUID = 8412660921657135907L;
	private String referencedSchema;			/** schema of the referenced table. */
	private String referencedTable;				/** the referenced table. */
	private List<String> columns = new ArrayList<String>();				/** own column names. */
	private List<String> referencedColumns = new ArrayList<String>();	/** referenced column names. */
	
	
	// -- Constructors ------------------------------------------------------
	
	/**
	 * Constructor creating new instance of Relation object having given name.
	 * @param name
	 * 		name of the foreign key.
	 */
	public Relation(String name) {
		super("relation", name);
	}
	
	
	// -- Interface ---------------------------------------------------------
	
	/**
	 * Appends a column pair to the relation.
	 * @param column
	 * 		the name of the own column.
	 * @param referencedColumn
	 * 		the name of the column it refers to.
	 */
	public void addColumn(String column, String referencedColumn) {
		columns.add(column);
		referencedColumns.add(referencedColumn);
	}
	
	
	// -- Getters -----------------------------------------------------------

	public List<String> getColumns() {
		return columns;
	}

	public List<String> getReferencedColumns() {
		return referencedColumns;
	}

	public String getReferencedSchema() {
		return referencedSchema;
	}

	public String getReferencedTable() {
		return referencedTable;
	}
	
	
	// -- Setters -----------------------------------------------------------

	public void setReferencedSchema(String referencedSchema) {
		this.referencedSchema = referencedSchema;
	}

	public void setReferencedTable(String referencedTable) {
		this.referencedTable = referencedTable;
	}

}
