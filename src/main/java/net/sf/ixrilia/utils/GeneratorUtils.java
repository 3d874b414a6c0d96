package net.sf.ixrilia.utils;

/**
 * The templates' $util: the name helpers of {@link StringUtils}, e.g. $util.toClass($table.name).
 */
public class GeneratorUtils extends StringUtils {
}
