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
	 * The placeholders are found in the source as given; each eligible one is handed on in turn,
	 * and a handler that leaves its placeholder in place leaves it in the result.
	 */
	public String parse(String source) {
		String result = source;
		Matcher matcher = PLACEHOLDER.matcher(source);

		while (matcher.find()) {
			String placeholder = matcher.group();
			String parameter = placeholder.substring(2, placeholder.length() - 1);
			if (handler.isElegible(parameter)) {
				result = handler.onParameter(result, parameter);
			}
		}
		return result;
	}

}
