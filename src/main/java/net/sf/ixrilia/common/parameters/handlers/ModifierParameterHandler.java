/*
 * Replaces a placeholder with its own leading text (the part before the first '@') after applying
 * the modifiers that follow it; no lookup takes place, so every parameter gets a replacement.
 */
package net.sf.ixrilia.common.parameters.handlers;

import java.util.regex.Matcher;

import net.sf.ixrilia.utils.StringUtils;

public class ModifierParameterHandler implements ParameterHandler {

	@Override
	public boolean isElegible(String name) {
		return true;
	}

	@Override
	public String onParameter(String source, String parameter) {
		String retval = source;

		String breakpoints[] = parameter.split("@");
		String param = StringUtils.performModifiers(breakpoints[0], breakpoints);
		retval = retval.replaceAll(StringUtils.parameterize(parameter), Matcher.quoteReplacement(param));

		return retval;
	}

}
