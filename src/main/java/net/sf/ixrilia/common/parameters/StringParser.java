package net.sf.ixrilia.common.parameters;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.ixrilia.common.parameters.handlers.ParameterHandler;
import net.sf.ixrilia.utils.StringUtils;

/**
 * Finds the ":{...}" placeholders of a text and hands each one to its handler.
 */
public class StringParser {

	private static final Pattern PLACEHOLDER = Pattern.compile(StringUtils.parameterize(null));

	private ParameterHandler handler;

	public StringParser(ParameterHandler handler) {
		this.handler = handler;
	}

	/**
	 * Each eligible placeholder is handed on as the source on its own, so that one parameter's
	 * replacement never touches another placeholder, e.g. :{table.name} and :{table.name@lc}. A
	 * handler that leaves its placeholder in place leaves it in the result.
	 */
	public String parse(String source) {
		StringBuffer result = new StringBuffer();
		Matcher matcher = PLACEHOLDER.matcher(source);

		while (matcher.find()) {
			String placeholder = matcher.group();
			String parameter = placeholder.substring(2, placeholder.length() - 1);
			String replacement = handler.isElegible(parameter) ? handler.onParameter(placeholder, parameter) : placeholder;
			matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
		}
		matcher.appendTail(result);
		return result.toString();
	}

}
