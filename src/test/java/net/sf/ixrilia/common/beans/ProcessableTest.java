/*
 * Checks how Processable builds keys, links references and looks up parameter paths, and how
 * BreadCrumbs renders its trail.
 */
package net.sf.ixrilia.common.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ProcessableTest {

	@Test
	public void keysAndParameterPaths() {
		// The type "Table" shows up as "table" in the key, so the test expects type names in keys
		// to be lowercased.
		Processable table = new Processable("1", "T1", null, "Table");
		Processable column = new Processable("2", "C1", null, "column");
		table.addReference(column);

		assertEquals("root.table(T1)", table.getKey());
		assertEquals("root.table(T1).column(C1)", column.getKey());
		assertSame(column, table.getReferences("column").get("C1"));

		Processable database = new Processable("0", "DB", null, "database");
		database.setParameter("child", table);
		// "child#name" reads the name of the node stored under the child parameter, and an unknown
		// parameter gives null rather than an error.
		assertEquals("T1", database.getParameter("child#name"));
		assertNull(database.getParameter("missing#name"));

		Map<String, Object> tables = new HashMap<String, Object>();
		tables.put("T1", table);
		database.setParameter("table", tables);
		assertEquals("T1", database.getParameter("table('T1')#name"));

		// addReference also makes the table the column's parent.
		assertSame(table, column.getParameter("parent"));
	}

	@Test
	public void breadCrumbsRenderTheirTrail() {
		BreadCrumbs breadCrumbs = new BreadCrumbs();
		assertEquals("", breadCrumbs.toString());
		breadCrumbs.register("table", "T1");
		breadCrumbs.register("column", "C1");
		assertEquals("table(T1).column(C1)", breadCrumbs.toString());
	}

}
