/*
 * Replaces a placeholder with the value stored under exactly that parameter name in a string map,
 * with no keyword prefix or '@' modifier handling.
 */
package net.sf.ixrilia.common.parameters.handlers;

import java.util.Map;
import java.util.regex.Matcher;

import net.sf.ixrilia.utils.StringUtils;

import org.apache.log4j.Logger;

public class SimpleMapParameterHandler implements ParameterHandler {

	public final static Logger LOGGER = Logger.getLogger(SimpleMapParameterHandler.class);

	private Map<String, String> properties;

	public SimpleMapParameterHandler(Map<String, String> properties) {
		this.properties = properties;
	}

	@Override
	public boolean isElegible(String name) {
		return true;
	}

	@Override
	public String onParameter(String source, String parameter) {

		String retval = source;
		String param;

		param = properties.get(parameter);
		// An unknown name returns the source unchanged; the value is quoted so that '$' and '\'
		// stay literal.
		if (param == null) {
			return source;
		}
		param = Matcher.quoteReplacement(param);
		retval = retval.replaceAll(StringUtils.parameterize(parameter), param);

		return retval;
	}

}
