/*
 * Replaces a placeholder with a value from its own replacement map, keyed by the text before the
 * first '@' once any keyword group prefix is removed. The value is then translated by that group
 * and passed through the modifiers.
 */
package net.sf.ixrilia.common.parameters.handlers;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import net.sf.ixrilia.conversion.KeywordGroup;
import net.sf.ixrilia.utils.StringUtils;

public class SimpleParameterHandler implements ParameterHandler {

	private Map<String, String> replacements;

	public SimpleParameterHandler() {
		this(new HashMap<String, String>());
	}

	public SimpleParameterHandler(String key, String value) {
		this();
		addReplacement(key, value);
	}

	/**
	 * The given map is kept, not copied, so addReplacement writes into it and later changes the
	 * caller makes to it are seen here.
	 */
	public SimpleParameterHandler(Map<String, String> replacements) {
		this.replacements = replacements;
	}

	public void addReplacement(String key, String value) {
		replacements.put(key, value);
	}

	@Override
	public boolean isElegible(String name) {
		return true;
	}

	@Override
	public String onParameter(String source, String parameter) {
		String retval = source;

		KeywordGroup keywordGroup;

		keywordGroup = StringUtils.getKeywordGroup(parameter);
		if (keywordGroup != null) {
			parameter = parameter.substring((keywordGroup.getName() + ":").length());
		}

		String breakpoints[] = parameter.split("@");

		String param = replacements.get(breakpoints[0]);
		if (param == null) {
			// A missing key leaves the source unchanged.
			return source;
		}

		param = keywordGroup == null ? param : keywordGroup.translate(param);
		param = StringUtils.performModifiers(param, breakpoints);
		retval = retval.replaceAll(StringUtils.parameterize(parameter), Matcher.quoteReplacement(param));

		return retval;
	}

}
