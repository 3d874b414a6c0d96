/*
 * Checks that StringParser with a context handler resolves ":{node.property@modifier}"
 * placeholders, translates types through a keyword group named before a colon, and leaves
 * placeholders it can't resolve as written.
 */
package net.sf.ixrilia.common.parameters;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.sf.ixrilia.ApplicationContext;
import net.sf.ixrilia.common.beans.datatype.SqlDataType;
import net.sf.ixrilia.common.parameters.handlers.ContextParameterHandler;
import net.sf.ixrilia.common.parameters.handlers.SimpleParameterHandler;
import net.sf.ixrilia.conversion.KeywordGroup;
import net.sf.ixrilia.data.holders.Column;
import net.sf.ixrilia.data.holders.Table;

import org.junit.Test;

public class PlaceholderTest {

	@Test
	public void placeholdersResolveAgainstTheNodes() {
		Properties keywords = new Properties();
		keywords.setProperty("INTEGER", "Integer");
		// The group is put on the shared ApplicationContext, so it stays registered for any later
		// test in the same JVM.
		ApplicationContext.getInstance().getConvertor().getKeywordGroups().put("java", new KeywordGroup("java", keywords));
		Table table = new Table("ORDER_LINE");
		Column column = table.createColumn("LINE_NO");
		column.setDataType(SqlDataType.valueOf(java.sql.Types.INTEGER));
		Map<String, Object> context = new HashMap<String, Object>();
		context.put("table", table);
		context.put("column", column);
		StringParser parser = new StringParser(new ContextParameterHandler(context));

		// Modifiers apply from left to right: ORDER_LINE with @lc gives order_line, and @ca then
		// capitalises it to Order_line.
		assertEquals("OrderLine ORDER_LINE order_line Order_line", parser.parse(":{table.name@cc@ca} :{table.name} :{table.name@lc} :{table.name@lc@ca}"));
		// The order matters here too: @ca leaves ORDER_LINE unchanged and @dc then lowers its
		// first letter.
		assertEquals("oRDER_LINE", parser.parse(":{table.name@ca@dc}"));
		// The "java:" prefix translates INTEGER through the keyword group, while the same
		// placeholder without a prefix gives the raw type name.
		assertEquals("private Integer lineNo; INTEGER", parser.parse("private :{java:column.dataType} :{column.name@cc}; :{column.dataType}"));
		// Both an unknown node and an unknown group leave the whole placeholder text unchanged.
		assertEquals(":{schema.name@lc} :{other:table.name}", parser.parse(":{schema.name@lc} :{other:table.name}"));
	}

	@Test
	public void dollarAndBackslashInValuesAreKept() {
		Map<String, Object> context = new HashMap<String, Object>();
		context.put("table", new Table("PRICE$LIST"));

		// The values contain '$' and '\', which regex replacement strings treat as special, and
		// the test expects them to be copied literally.
		assertEquals("class PRICE$LIST", new StringParser(new ContextParameterHandler(context)).parse("class :{table.name}"));
		assertEquals("C:\\out\\$1", new StringParser(new SimpleParameterHandler("dir", "C:\\out\\$1")).parse(":{dir}"));
	}

	@Test
	public void unknownTypeCodeGivesAValue() {
		// An unrecognised JDBC type code gives UNKNOWN instead of null or an exception.
		assertEquals(SqlDataType.UNKNOWN, SqlDataType.valueOf(12345));
	}

}
