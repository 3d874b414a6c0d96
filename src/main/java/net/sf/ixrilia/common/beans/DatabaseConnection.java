package net.sf.ixrilia.common.beans;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * Connection settings of a JDBC source and the pooled DataSource built from them.
 */
public class DatabaseConnection {

	private String driverClass;
	private String url;
	private String username;
	private String password;
	private BasicDataSource dataSource;

	/**
	 * Loads the driver class and builds the DataSource. No connection is opened yet.
	 */
	public void connect() throws ClassNotFoundException {
		Class.forName(driverClass);
		dataSource = new BasicDataSource();
		dataSource.setDriverClassName(driverClass);
		dataSource.setUrl(url);
		dataSource.setUsername(username);
		dataSource.setPassword(password);
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	/**
	 * Opens a connection to read its catalog, then closes it again.
	 */
	public String getCatalog() throws SQLException {
		Connection connection = dataSource.getConnection();
		try {
			return connection.getCatalog();
		} finally {
			connection.close();
		}
	}

	public String getDriverClass() {
		return driverClass;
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

	public void setDriverClass(String driverClass) {
		this.driverClass = driverClass;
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
