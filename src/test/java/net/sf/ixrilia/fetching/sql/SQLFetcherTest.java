/*
 * Builds a small H2 database once per class, fetches it through SQLFetcherConfigurer and
 * SQLFetcher, and checks the model it gets back: schemas, tables and views, column types and
 * sizes, primary-key order, indexes and foreign-key relations. A second test checks
 * RegexSourceFilter in both modes, once keeping what its schema, table and column patterns match
 * and once dropping it. Every fetch builds a new configurer and fetcher, so the database is the
 * only state the tests share.
 */
package net.sf.ixrilia.fetching.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import net.sf.ixrilia.Configurations;
import net.sf.ixrilia.common.beans.datatype.SqlDataType;
import net.sf.ixrilia.data.holders.Database;
import net.sf.ixrilia.data.holders.Index;
import net.sf.ixrilia.data.holders.Relation;
import net.sf.ixrilia.data.holders.Schema;
import net.sf.ixrilia.data.holders.Table;

import org.junit.BeforeClass;
import org.junit.Test;

public class SQLFetcherTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after createDatabase closes its
	 * connection. Without it, the later fetches would find an empty database.
	 */
	private static final String URL = "jdbc:h2:mem:fetch;DB_CLOSE_DELAY=-1";

	@BeforeClass
	public static void createDatabase() throws Exception {
		try (Connection connection = DriverManager.getConnection(URL, "sa", ""); Statement statement = connection.createStatement()) {
			// The key is declared as (ORDER_NO, SHOP_ID), the opposite of the column order, so the
			// test can tell key sequence apart from column position.
			statement.execute("CREATE TABLE ORDERS (SHOP_ID INT, ORDER_NO INT, NOTE VARCHAR(20), PRIMARY KEY (ORDER_NO, SHOP_ID))");
			// The index lists NOTE first, so filtering out NOTE later leaves only ORDER_NO in it.
			statement.execute("CREATE INDEX IDX_NOTE ON ORDERS (NOTE, ORDER_NO)");
			statement.execute("CREATE TABLE LINES (LINE_ID BIGINT PRIMARY KEY, SHOP_ID INT, ORDER_NO INT, "
					+ "CONSTRAINT FK_LINE_ORDER FOREIGN KEY (ORDER_NO, SHOP_ID) REFERENCES ORDERS (ORDER_NO, SHOP_ID))");
			// The view lets the tests check table types and filter by the types list.
			statement.execute("CREATE VIEW NOTES AS SELECT NOTE FROM ORDERS");
		}
	}

	/**
	 * filterProperties and types are pasted unescaped into the properties and types elements, so
	 * they must already be valid XML fragments.
	 */
	private Database fetch(String filterProperties, String types) throws Exception {
		SQLFetcherConfigurer configurer = new SQLFetcherConfigurer();
		configurer.setConfiguration(Configurations.of("<config><fetcher><database><driver>org.h2.Driver</driver><url>" + URL
				+ "</url><username>sa</username><password></password></database>"
				+ "<filter class=\"net.sf.ixrilia.fetching.sql.filter.RegexSourceFilter\"><properties>" + filterProperties
				+ "</properties></filter><types>" + types + "</types></fetcher></config>"));
		SQLFetcher fetcher = new SQLFetcher();
		configurer.configure(fetcher);
		return fetcher.fetch();
	}

	@Test
	public void fetchesTablesColumnsKeysIndexesAndRelations() throws Exception {
		Database database = fetch("<property name=\"schema\" value=\"PUBLIC\"/>", "<type>table</type><type>view</type>");

		// The URL's database name "fetch" comes back as FETCH.
		assertEquals("FETCH", database.getName());
		assertEquals(1, database.getSchemas().size());
		Schema schema = database.getSchemas().get(0);
		assertEquals("PUBLIC", schema.getName());
		// The three tables are ORDERS, LINES and the NOTES view.
		assertEquals(3, schema.getTables().size());
		assertEquals("VIEW", ((Table) schema.get("table").get("NOTES")).getTableType());

		Table orders = (Table) schema.get("table").get("ORDERS");
		assertEquals(SqlDataType.VARCHAR, orders.getColumn("NOTE").getDataType());
		assertEquals(20, orders.getColumn("NOTE").getSize());
		// The key sequence follows the declared key, so ORDER_NO is 1 and SHOP_ID is 2.
		assertEquals(2, orders.getColumn("SHOP_ID").getKeySequence());
		assertEquals(1, orders.getColumn("ORDER_NO").getKeySequence());
		assertEquals(2, orders.getPrimaryKeys().size());
		assertEquals("NOTE", orders.getNonKeyColumns().get(0).getName());

		Index index = orders.getIndex("IDX_NOTE");
		assertFalse(index.getUnique());
		assertEquals(2, index.getColumns().size());
		assertEquals(orders.getColumn("NOTE"), index.getColumns().get(0).getColumn());
		assertEquals(orders.getColumn("ORDER_NO"), index.getColumns().get(1).getColumn());

		Table lines = (Table) schema.get("table").get("LINES");
		assertEquals(SqlDataType.BIGINT, lines.getColumn("LINE_ID").getDataType());
		assertEquals(1, lines.getRelations().size());
		Relation relation = lines.getRelation("FK_LINE_ORDER");
		assertEquals("PUBLIC", relation.getReferencedSchema());
		assertEquals("ORDERS", relation.getReferencedTable());
		// Both column lists keep the order of the foreign-key declaration, not the table's column
		// order.
		assertEquals(Arrays.asList("ORDER_NO", "SHOP_ID"), relation.getColumns());
		assertEquals(Arrays.asList("ORDER_NO", "SHOP_ID"), relation.getReferencedColumns());
		// The relation is recorded only on the referencing table, LINES.
		assertTrue(orders.getRelations().isEmpty());
	}

	@Test
	public void filterKeepsOrDropsWhatMatches() throws Exception {
		// No filterMode is given here, so patterns keep what matches: "ORD.*" keeps only ORDERS,
		// and the lookahead "(?!NOTE).*" drops any column whose name starts with NOTE.
		Database inclusive = fetch("<property name=\"schema\" value=\"PUBLIC\"/><property name=\"table\" value=\"ORD.*\"/>"
				+ "<property name=\"column\" value=\"(?!NOTE).*\"/>", "<type>table</type>");
		Schema schema = inclusive.getSchemas().get(0);
		assertEquals(1, inclusive.getSchemas().size());
		assertEquals(1, schema.getTables().size());
		assertNull(schema.getTables().get(0).getColumn("NOTE"));
		// The two remaining columns are SHOP_ID and ORDER_NO.
		assertEquals(2, schema.getTables().get(0).getColumns().size());
		// The index on (NOTE, ORDER_NO) keeps only the column that was fetched.
		Index index = schema.getTables().get(0).getIndex("IDX_NOTE");
		assertEquals(1, index.getColumns().size());
		assertEquals(schema.getTables().get(0).getColumn("ORDER_NO"), index.getColumns().get(0).getColumn());

		// In exclusive mode the schema pattern drops PUBLIC, while other schemas such as
		// INFORMATION_SCHEMA stay.
		Database exclusive = fetch("<property name=\"schema\" value=\"PUBLIC\"/><property name=\"filterMode\" value=\"exclusive\"/>",
				"<type>view</type>");
		assertNull(exclusive.get("schema").get("PUBLIC"));
		assertTrue(exclusive.get("schema").containsKey("INFORMATION_SCHEMA"));
	}

}
