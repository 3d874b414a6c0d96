package net.sf.ixrilia.data.holders;

import java.util.List;

import net.sf.ixrilia.data.Path;
import net.sf.ixrilia.data.node.BasicNodelet;

/**
 * This holder holds the connection settings of a fetched datasource and its schemas.
 * This holder can be used in templates while processing.
 * 
 */
public class Database extends BasicNodelet {

	private static final long serialVersionUID = 4391207785362946157L;
	private String driver;						/** driver class of the datasource. */
	private String url;							/** url of the datasource. */
	private String username;					/** user name of the datasource. */
	private String password;					/** password of the datasource. */
	
	
	// -- Constructors ------------------------------------------------------
	
	/**
	 * Constructor creating new instance of Database object having given name.
	 * @param name
	 * 		name of the database, its catalog.
	 */
	public Database(String name) {
		super("database", name);
	}
	
	
	// -- Interface ---------------------------------------------------------
	
	/**
	 * Creates a new schema.
	 * @param name
	 * 		the name of the schema.
	 * @return
	 * 		the newly created schema.
	 */
	public Schema createSchema(String name) {
		Schema schema = new Schema(name);
		saveSchema(schema);
		return schema;
	}
	
	/**
	 * Saves the given schema to the database.
	 * @param schema
	 * 		the schema to save.
	 */
	public void saveSchema(Schema schema) {
		put(schema);
	}
	
	
	// -- Getters -----------------------------------------------------------
	
	/**
	 * Retrieves all schemas of this database.
	 * @return
	 * 		list of {@link Schema} in the order they were fetched.
	 */
	public List<Schema> getSchemas() {
		return list(Path.createPath("schema"));
	}

	public String getDriver() {
		return driver;
	}

	public String getUrl() {
		return url;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
	
	
	// -- Setters -----------------------------------------------------------

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
