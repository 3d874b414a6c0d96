package net.sf.ixrilia.conversion;

import java.util.Properties;

/**
 * A named set of keyword replacements, e.g. the group "java" maps "INTEGER" to "Integer".
 */
public class KeywordGroup {

	private String name;
	private Properties keywords;

	public KeywordGroup(String name, Properties keywords) {
		this.name = name;
		this.keywords = keywords;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the group's replacement for the value, or the value itself when it has none.
	 */
	public String translate(String value) {
		return value == null ? null : keywords.getProperty(value, value);
	}

}
