package net.sf.ixrilia.common.parameters.handlers;

/**
 * Replaces the placeholders of one parameter in a source text.
 */
public interface ParameterHandler {

	/**
	 * Whether this handler takes the given parameter.
	 */
	public boolean isElegible(String name);

	/**
	 * Returns the source with the placeholders of the parameter replaced. The parameter is the
	 * text between ":{" and "}", group prefix and modifiers included.
	 */
	public String onParameter(String source, String parameter);

}
