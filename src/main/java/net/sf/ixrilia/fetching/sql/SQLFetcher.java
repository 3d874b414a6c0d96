package net.sf.ixrilia.fetching.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import net.sf.ixrilia.common.beans.BreadCrumbs;
import net.sf.ixrilia.common.beans.DatabaseConnection;
import net.sf.ixrilia.common.beans.SourceFilter;
import net.sf.ixrilia.common.beans.datatype.SqlDataType;
import net.sf.ixrilia.data.holders.Column;
import net.sf.ixrilia.data.holders.Database;
import net.sf.ixrilia.data.holders.Index;
import net.sf.ixrilia.data.holders.IndexColumn;
import net.sf.ixrilia.data.holders.Relation;
import net.sf.ixrilia.data.holders.Schema;
import net.sf.ixrilia.data.holders.Table;
import net.sf.ixrilia.fetching.Fetcher;
import net.sf.ixrilia.fetching.FetchingException;

/**
 * This fetcher uses a jdbc source for fetching preferred {@link Database}.
 * 
 */
public class SQLFetcher implements Fetcher {

	/** Filter for fetching desired data. */
	private SourceFilter filter;
	
	/** The connection to the source being fetched to create {@link Database} from. */
	private DatabaseConnection connection;
	
	/** Types desired. */
	private List<String> types = new ArrayList<String>();
	
	/** BreadCrumbs being used for parsing. */
	private BreadCrumbs breadCrumbs = new BreadCrumbs();

	
	// -- Interface ---------------------------------------------------------
	
	@Override
	public Database fetch() throws FetchingException {
		// The connection must be opened before any metadata is read. Any failure reaches the
		// caller as a FetchingException, and one that already is a FetchingException is rethrown
		// as is instead of being wrapped twice.
		try {
			connection.connect();
			return fetchDatabase();
		}
		catch(Exception e) {
			if(e instanceof FetchingException) {
				throw (FetchingException) e;
			}
			throw new FetchingException(e);
		}
	}

	/**
	 * Fetches the database from the given jdbc resource.
	 * @return
	 * 		the database fetched.
	 * @throws FetchingException
	 * 		if anything went awfully wrong.
	 */
	private Database fetchDatabase() throws FetchingException {
		try {
			/* Create database and output it to breadcrumbs. */
			Database database = new Database(this.connection.getCatalog());
			database.setDriver(this.connection.getDriverClass());
			database.setUrl(this.connection.getUrl());
			database.setUsername(this.connection.getUsername());
			database.setPassword(this.connection.getPassword());
			// Breadcrumbs work as a stack: database, schema, table, column. Each register is
			// matched by a pop, so the filter always sees the path of the element being examined.
			breadCrumbs.register(Section.database.toString(), database.getName());
			
			/* Fetching schemas from database. */
			
			fetchSchemas(database);
			
			breadCrumbs.pop();
			return database;
		}
		catch(Exception e) {
			if(e instanceof FetchingException) {
				throw (FetchingException) e;
			}
			throw new FetchingException(e);
		}
	}

	/**
	 * Fetches all schemas from the datasource and saves them to the given {@link Database}.
	 * @param database
	 * 		the database object to save the schemas to.
	 * @throws FetchingException
	 * 		if anything went awfully wrong.
	 */
	private void fetchSchemas(Database database) throws FetchingException {
		/* Fetching all schemas first */
		try (Connection con = this.connection.getDataSource().getConnection();
				ResultSet rs = con.getMetaData().getSchemas()) {
			
			/* Processing result set. */
			while(rs.next()) {
				/* Check whether it must be included or not. */
				String name = rs.getString("TABLE_SCHEM");
				// The schema is registered before the filter runs so the match includes it. Both
				// branches pop, which keeps the stack balanced.
				breadCrumbs.register(Section.schema.toString(), name);
				
				/* Check, whether schema should be imported. */
				if(this.filter != null && !this.filter.match(breadCrumbs)) {
					breadCrumbs.pop();
					continue;
				}

				/* Create schema and tables. */
				Schema schema = database.createSchema(name);
				fetchTables(schema);
				
				/* Save schema to database. */
				database.saveSchema(schema);
				breadCrumbs.pop();
			}
		}
		catch(Exception e) {
			if(e instanceof FetchingException) {
				throw (FetchingException) e;
			}
			throw new FetchingException(e);
		}
	}
	
	/**
	 * Fetches all tables from the datasource belonging to the given {@link Schema} and
	 * saves the results to the given {@link Schema} object.
	 * @param schema
	 * 		the schema object holding the result.
	 * @throws FetchingException
	 * 		if a problem occurs.
	 */
	private void fetchTables(Schema schema) throws FetchingException {
		/* Create connection and fetch tables. */
		// A null catalog means the catalog is not used to narrow the search, and "%" matches
		// every table name. Only the configured table types are requested, every type when none is.
		try (Connection con = this.connection.getDataSource().getConnection();
				ResultSet rs = con.getMetaData().getTables(null, schema.getName(), "%", getTypes().isEmpty() ? null : getTypesAsStringArray())) {
			
			/* Processing results. */
			while(rs.next()) {
				/* Check whether to include the table. */
				String name = rs.getString("TABLE_NAME");
				String tableType = rs.getString("TABLE_TYPE");
				breadCrumbs.register(Section.table.toString(), name);
				if(this.filter != null && !this.filter.match(breadCrumbs)) {
					breadCrumbs.pop();
					continue;
				}

				/* Import table to memory. */
				Table table = schema.createTable(name);
				table.setTableType(tableType);
				
				/* Fetch data belonging to table. */
				fetchColumns(table);
				fetchIndexes(table);
				fetchPrimaryKeys(table);
				fetchRelations(table);
				
				/* Save table to schema. */
				schema.saveTable(table);
				breadCrumbs.pop();
			}
		}
		catch(Exception e) {
			if(e instanceof FetchingException) {
				throw (FetchingException) e;
			}
			throw new FetchingException(e);
		}
	}
	
	/**
	 * Fetches columns and saves them to the given table.
	 * @param table
	 * 		the table to save the columns to.
	 * @throws FetchingException
	 * 		if a problem occurs.
	 */
	private void fetchColumns(Table table) throws FetchingException {
		/* Create connection and fetch the results. */
		// The table must already have a Schema parent. Otherwise getSchema() returns null, and
		// the resulting NullPointerException surfaces as a FetchingException.
		try (Connection con = this.connection.getDataSource().getConnection();
				ResultSet rs = con.getMetaData().getColumns(null, table.getSchema().getName(), table.getName(), "%")) {
			
			/* Processing results. */
			while(rs.next()) {
				/* Check whether column must be imported or not. */
				String name = rs.getString("COLUMN_NAME");
				breadCrumbs.register(Section.column.toString(), name);
				
				/* Check whether column must be imported or not. */
				if(this.filter != null && !this.filter.match(breadCrumbs)) {
					breadCrumbs.pop();
					continue;
				}
				
				/* Import column. */
				Column column = table.createColumn(name);
				column.setDataType(SqlDataType.valueOf(rs.getInt("DATA_TYPE")));
				column.setSize(rs.getInt("COLUMN_SIZE"));
				// getInt returns 0 for SQL NULL, so a type without decimal digits is stored as 0.
				column.setDecimalDigits(rs.getInt("DECIMAL_DIGITS"));
				column.setNumbersPrecedingRadix(rs.getInt("NUM_PREC_RADIX"));
				// The value is the JDBC code: 0 for no nulls, 1 for nullable, 2 for unknown.
				column.setNullable(rs.getInt("NULLABLE"));
				column.setRemarks(rs.getString("REMARKS"));
				column.setDefaultValue(rs.getString("COLUMN_DEF"));
				column.setOrdinalPosition(rs.getInt("ORDINAL_POSITION"));
				column.setReadable(true);
				column.setWritable(true);
				
				/* Save column. */
				table.saveColumn(column);
				breadCrumbs.pop();
			}
		}
		catch(Exception e) {
			if(e instanceof FetchingException) {
				throw (FetchingException) e;
			}
			throw new FetchingException(e);
		}
	}
	
	private void fetchPrimaryKeys(Table table) throws  FetchingException {
		// At this point the crumbs end at the current table, because the last column crumb has
		// already been popped.
		if(this.filter != null && !this.filter.match(breadCrumbs)) {
			return;
		}
		
		/* Fetch primary keys. */
		try (Connection con = this.connection.getDataSource().getConnection();
				ResultSet rs = con.getMetaData().getPrimaryKeys(null, table.getSchema().getName(), table.getName())) {
			while(rs.next()) {
				/* Gather information from result set. */
				String columnName = rs.getString("COLUMN_NAME");
				Column column = table.getColumn(columnName);
				
				/* If no column found, an exception must be thrown. */
				if(column == null) {
					// A key column that the column filter left out fails the whole fetch.
					throw new FetchingException(String.format("No column found for key '%s'", columnName));
				}
				// KEY_SEQ is the 1-based position of the column within a composite primary key.
				column.setKeySequence(rs.getShort("KEY_SEQ"));
				
				/* Saving column. */
				table.saveColumn(column);
			}
		}
		catch(Exception e) {
			if(e instanceof FetchingException) {
				throw (FetchingException) e;
			}
			throw new FetchingException(e);
		}
	}
	
	/**
	 * Fetches all indexed columns for the given table and saves it to the given
	 * table.
	 * @param table
	 * 		the table to save the columns to.
	 * @throws FetchingException
	 * 		if a problem occurs.
	 */
	private void fetchIndexes(Table table) throws FetchingException {
		if(this.filter != null && !this.filter.match(breadCrumbs)) {
			return;
		}
		
		/* Create connection and fetch the results. */
		// With unique=false every index is returned, not just unique ones. approximate=true
		// lets the driver report cached or estimated values.
		try (Connection con = this.connection.getDataSource().getConnection();
				ResultSet rs = con.getMetaData().getIndexInfo(null, table.getSchema().getName(), table.getName(), false, true)) {
			while(rs.next()) {
				/* Check, whether entry belongs to already created index. */
				String columnName = rs.getString("COLUMN_NAME");
				String indexName = rs.getString("INDEX_NAME");
				
				/* A statistic row names no index, and a column left out by the filter is in no index. */
				if(indexName == null || table.getColumn(columnName) == null) {
					continue;
				}
				
				/* Check, whether a new index must be created. */
				Index index = null;
				// The driver returns one row per indexed column. For an index IDX on (A, B), the
				// first row creates IDX with its uniqueness and qualifier, and the second only
				// adds B.
				if(table.hasIndex(indexName)) {
					index = table.getIndex(indexName);
				}
				else {
					index = table.createIndex(indexName);
					index.setUnique(!rs.getBoolean("NON_UNIQUE"));
					index.setQualifier(rs.getString("INDEX_QUALIFIER"));
				}
				
				/* Getting troughing data to index column for saving. */
				Column column = table.getColumn(columnName);
				IndexColumn indexColumn = new IndexColumn(column);
				// Per JDBC this is "A", "D", or null when the sort sequence is not supported.
				indexColumn.setSortSequence(rs.getString("ASC_OR_DESC"));
				indexColumn.setFilter(rs.getString("FILTER_CONDITION"));
				
				/* Nice to have his column within the index. */
				index.saveColumn(indexColumn);
				
				/* Nice to have this index within the table!! */
				table.saveIndex(index);
			}
		}
		catch(Exception e) {
			if(e instanceof FetchingException) {
				throw (FetchingException) e;
			}
			throw new FetchingException(e);
		}
	}
	
	/**
	 * Fetches all relations for the given table. 
	 * @param table
	 * 		the table to fetch the relations from.
	 * @throws FetchingException
	 * 		if a problem occurs.
	 */
	private void fetchRelations(Table table) throws FetchingException {
		if(this.filter != null && !this.filter.match(breadCrumbs)) {
			return;
		}
		
		/* Fetch the foreign keys, one row per column, in key order. */
		try (Connection con = this.connection.getDataSource().getConnection();
				ResultSet rs = con.getMetaData().getImportedKeys(null, table.getSchema().getName(), table.getName())) {
			while(rs.next()) {
				/* The first row of a foreign key creates its relation, the others add columns. */
				String relationName = rs.getString("FK_NAME");
				Relation relation = table.getRelation(relationName);
				if(relation == null) {
					relation = table.createRelation(relationName);
					relation.setReferencedSchema(rs.getString("PKTABLE_SCHEM"));
					relation.setReferencedTable(rs.getString("PKTABLE_NAME"));
				}
				relation.addColumn(rs.getString("FKCOLUMN_NAME"), rs.getString("PKCOLUMN_NAME"));
			}
		}
		catch(Exception e) {
			throw new FetchingException(e);
		}
	}
	
	
	// -- Getters -----------------------------------------------------------
	
	public DatabaseConnection getConnection() {
		return this.connection;
	}
	
	public List<String> getTypes() {
		return this.types;
	}
	
	public String[] getTypesAsStringArray() {
		String[] types = new String[this.getTypes().size()];
		// Because the array passed in has exactly the list's size, toArray fills it and returns
		// that same array.
		return this.getTypes().toArray(types);
	}
	
	
	// -- Setters -----------------------------------------------------------
	
	public void setConnection(DatabaseConnection connection) {
		this.connection = connection;
	}
	
	public void setFilter(SourceFilter filter) {
		this.filter = filter;
	}
	
	public void setTypes(List<String> types) {
		// The list is stored by reference, so later changes to the caller's list change the types
		// that are fetched.
		this.types = types;
	}
	
	
	// -- Inner Classes -----------------------------------------------------
	
	/**
	 * These sections are possible to be addressed.
	 * They are, in descending order:
	 * 1. database
	 * 2. schema
	 * 3. table
	 * 4. column
	 */
	public enum Section {
		/**
		 * The constant names serve as breadcrumb section keys, for example "schema". They are
		 * declared from outermost to innermost.
		 */
		database, schema, table, column;
	}
	
}
