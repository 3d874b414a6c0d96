package net.sf.ixrilia.conversion;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the keyword groups by name and translates values through them.
 */
public class Convertor {

	private Map<String, KeywordGroup> keywordGroups = new LinkedHashMap<String, KeywordGroup>();

	public Map<String, KeywordGroup> getKeywordGroups() {
		return keywordGroups;
	}

	/**
	 * Translates the value through the named group; without such a group it comes back unchanged.
	 */
	public String translateTo(String groupName, String value) {
		KeywordGroup group = keywordGroups.get(groupName);
		return group == null ? value : group.translate(value);
	}

}
