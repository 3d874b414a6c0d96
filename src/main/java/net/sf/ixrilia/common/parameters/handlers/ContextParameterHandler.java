/*
 * Substitutes a placeholder by evaluating it as an OGNL expression against a map. An optional
 * keyword group prefix is stripped and then used to translate the value. The segments after '@'
 * are applied as modifiers through StringUtils.
 */
package net.sf.ixrilia.common.parameters.handlers;

import java.util.Map;
import java.util.regex.Matcher;

import net.sf.ixrilia.conversion.KeywordGroup;
import net.sf.ixrilia.utils.StringUtils;

import ognl.Ognl;
import ognl.OgnlContext;
import ognl.OgnlException;

import org.apache.log4j.Logger;

public class ContextParameterHandler implements ParameterHandler {

	public final static Logger LOGGER = Logger.getLogger(ContextParameterHandler.class);

	private OgnlContext context;

	public ContextParameterHandler(Map<String, ?> map) {
		this.context = new OgnlContext(map);
	}

	@Override
	public boolean isElegible(String name) {
		return true;
	}

	@Override
	public String onParameter(String source, String parameter) {

		String retval = source;
		Object param;

		KeywordGroup keywordGroup;
		keywordGroup = StringUtils.getKeywordGroup(parameter);
		if (keywordGroup != null) {
			parameter = parameter.substring((keywordGroup.getName() + ":").length());
		}

		String breakpoints[] = parameter.split("@");

		String rootName;
		rootName = breakpoints[0];

		// Only the first dot-separated name is checked against the map; an absent root leaves
		// source unchanged without invoking OGNL.
		if (searchRoot(rootName) == null) {
			return retval;
		}

		try {
			param = Ognl.getValue(rootName, context);

			if (param == null) {
				return retval;
			}

			param = keywordGroup == null ? param.toString() : keywordGroup.translate(param.toString());
			param = StringUtils.performModifiers((String) param, breakpoints);
			// quoteReplacement keeps any '$' or '\' in the value literal inside replaceAll.
			retval = retval.replaceAll(StringUtils.parameterize(parameter), Matcher.quoteReplacement((String) param));
		} catch (OgnlException e) {
			// On an evaluation error the warning is logged and the unmodified source is returned.
			LOGGER.warn(String.format("Unable to lookup parameter %s: ", parameter), e);
		}

		return retval;
	}

	private Object searchRoot(String expression) {
		String rootName;

		rootName = expression.split("\\.")[0];
		return context.get(rootName);
	}

}
