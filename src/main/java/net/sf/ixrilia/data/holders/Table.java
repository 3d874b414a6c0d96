package net.sf.ixrilia.data.holders;

import java.util.LinkedList;
import java.util.List;

import net.sf.ixrilia.data.Path;
import net.sf.ixrilia.data.node.BasicNodelet;

/**
 * This holder holds and manages all data for tables in encapsulated datasources.
 * This holder can be used in templates while processing.
 * 
 */
public class Table extends BasicNodelet {

	private static final long serialVersionUID = -3371655643759196893L;
	private String tableType;					/** table's type. */
	private String remarks;						/** table's remarks. */
	
	
	// -- Constructors ------------------------------------------------------
	
	/**
	 * Default constructor creating new instance of Table object.
	 */
	public Table() {
		this("");
	}
	
	/**
	 * Constructor creating new instance of Table object having given name.
	 * @param name
	 * 		name of the table.
	 */
	public Table(String name) {
		// "table" is handed to BasicNodelet together with the name, the same way the "column" and
		// "index" keys below are used to build child paths.
		super("table", name);
	}
	
	
	// -- Interface ---------------------------------------------------------
	
	/**
	 * Creates a new column.
	 * @param name
	 * 		the name of the column.
	 * @return
	 * 		the newly created column.
	 */
	public Column createColumn(String name) {
		Column column = new Column(name);
		saveColumn(column);
		return column;
	}
	
	/**
	 * Saves the given column to the table.
	 * @param column
	 * 		the column to save.
	 */
	public void saveColumn(Column column) {
		put(column);
	}
	
	/**
	 * Removes a column having the given name.
	 * @param name
	 * 		the name of the column to EXTERMINATE.
	 */
	public void removeColumn(String name) {
		// Children are addressed as "<type>(<name>)". For a name of ID this removes the node at
		// "column(ID)".
		remove(Path.createPath(String.format("%s(%s)", "column", name)));
	}
	
	/**
	 * Retrieves a column having the given name.
	 * @param name
	 * 		the name of the desired column.
	 * @return
	 * 		the found column, null if nothing's been found.
	 */
	public Column getColumn(String name) {
		// The cast succeeds on a null result, so a missing column yields null. A node at this path
		// that is not a Column throws ClassCastException.
		return (Column) get(Path.createPath(String.format("%s(%s)", "column", name)));
	}
	
	/**
	 * Returns a boolean indicating whether a column having the gicen name exists.
	 * @param name
	 * 		the name to check.
	 * @return
	 * 		true if a column having the given name exists, else false.
	 */
	public boolean hasColumn(String name) {
		// This uses the same "column(<name>)" key as getColumn and removeColumn, so all three see
		// the same node.
		return this.exists(Path.createPath(String.format("%s(%s)", "column", name)));
	}
	
	/**
	 * Creates a new {@link Index}.
	 * @param name
	 * 		the name of the index to create.
	 * @return
	 * 		the newly created index.
	 */
	public Index createIndex(String name) {
		Index index = new Index(name);
		saveIndex(index);
		return index;
	}
	
	/**
	 * Saves the given index to the table.
	 * @param index
	 * 		the index to save.
	 */
	public void saveIndex(Index index) {
		put(index);
	}
	
	/**
	 * Removes the index having the given name.
	 * @param name
	 * 		the name of the index to remove.
	 */
	public void removeIndex(String name) {
		remove(Path.createPath(String.format("%s(%s)", "index", name)));
	}
	
	/**
	 * Retrieves the index having the given name.
	 * @param name
	 * 		the name of the index to retrieve.
	 * @return
	 * 		the found index, null if not index has been found.
	 */
	public Index getIndex(String name) {
		// The cast works the same way as in getColumn. A missing index gives null, not an
		// exception.
		return (Index) get(Path.createPath(String.format("%s(%s)", "index", name)));
	}
	
	/**
	 * Returns a boolean indicating whether an index having the given name exists.
	 * @param name
	 * 		the name of the index to check.
	 * @return
	 * 		true if an index having the given name exists, else false.
	 */
	public boolean hasIndex(String name) {
		return this.exists(Path.createPath(String.format("%s(%s)", "index", name)));
	}
	
	/**
	 * Creates a new {@link Relation}.
	 * @param name
	 * 		the name of the foreign key.
	 * @return
	 * 		the newly created relation.
	 */
	public Relation createRelation(String name) {
		Relation relation = new Relation(name);
		put(relation);
		return relation;
	}
	
	/**
	 * Retrieves the relation having the given name.
	 * @param name
	 * 		the name of the foreign key.
	 * @return
	 * 		the found relation, null if none has been found.
	 */
	public Relation getRelation(String name) {
		return (Relation) get(Path.createPath(String.format("%s(%s)", "relation", name)));
	}
	
	// -- Getters -----------------------------------------------------------

	/**
	 * Retrieves the type of this table.
	 * @return
	 * 		the type of this table.
	 */
	public String getTableType() {
		return tableType;
	}

	/**
	 * Retrieves remarks of this table.
	 * @return
	 * 		remarks of this table.
	 */
	public String getRemarks() {
		return remarks;
	}

	/**
	 * Retrieves all columns of this table.
	 * @return
	 * 		list of {@link Column} including all columns of this table.
	 */
	public List<Column> getColumns() {
		// All children stored under the "column" type are returned. The order is whatever
		// BasicNodelet.list yields.
		return list(Path.createPath("column"));
	}
	
	/**
	 * Retrieves all columns excluding those having been marked as primary keys.
	 * @return
	 * 		list of {@link Column} including all columns except those being primary keys.
	 */
	public List<Column> getNonKeyColumns() {
		// A new list is built on every call, so adding to or removing from it never changes the
		// table.
		List<Column> columns = new LinkedList<Column>();
		for(Column column : getColumns()) {
			if(!column.isPrimaryKey()) {
				columns.add(column);
			}
		}
		
		return columns;
	}
	
	/**
	 * Retrieves all columns that have been labeled to be primary keys from this table.
	 * @return
	 * 		list of {@link Column} holding columns being primary keys.
	 */
	public List<Column> getPrimaryKeys() {
		// This is the exact complement of getNonKeyColumns. Together the two lists contain every
		// column of getColumns once.
		List<Column> columns = new LinkedList<Column>();
		
		for(Column column : getColumns()) {
			if(column.isPrimaryKey()) {
				columns.add(column);
			}
		}
		
		return columns;
	}
	
	/**
	 * Retrieves all indices of this table.
	 * @return
	 * 		a list of {@link Index} holding the results.
	 */
	public List<Index> getIndices() {
		return list(Path.createPath("index"));
	}
	
	/**
	 * Retrieves all relations (foreign keys) of this table.
	 * @return
	 * 		a list of {@link Relation} holding the results.
	 */
	public List<Relation> getRelations() {
		return list(Path.createPath("relation"));
	}
	
	/**
	 * Retrieves the schema this table is associated with.
	 * @return
	 * 		the schema, null if no schema could be identified..
	 */
	public Schema getSchema() {
		// A table with no parent has no schema. A parent that is not a Schema makes the cast below
		// throw ClassCastException.
		if(this.getParent() == null) {
			return null;
		}
		else {
			return (Schema) this.getParent();
		}
	}
	
	
	// -- Setters -----------------------------------------------------------
	
	/**
	 * Sets the type of this table.
	 * @param tableType
	 * 		type of this table.
	 */
	public void setTableType(String tableType) {
		this.tableType = tableType;
	}

	/**
	 * Set remarks for this table.
	 * @param remarks
	 * 		remarks for this table.
	 */
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

}
