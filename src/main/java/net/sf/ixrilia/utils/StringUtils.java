package net.sf.ixrilia.utils;

import net.sf.ixrilia.ApplicationContext;
import net.sf.ixrilia.conversion.KeywordGroup;

public abstract class StringUtils {
    /**
     * Regex fragments that match the literal ":{" and "}".
     */
    public static final String PREFIX = ":\\{";
    public static final String SUFFIX = "\\}";

    /**
     * Receives a {@link String} and {@link String Array} as input arguments.
     * It passes the value through each modifier and returns the result.
     *
     * @param value     {@link String} value to parse.
     * @param modifiers {@link String Array} of modifiers to enforce.
     * @return {@link String} The massaged value
     */
    public static String performModifiers(String value, String[] modifiers) {
        // Starts at 1, so modifiers[0] is never applied. Modifiers run left to right and unknown
        // ones are ignored. For example, {"x","uc","dc"} turns "name" into "NAME", then "nAME".
        for (int i = 1; i < modifiers.length; i++) {
            if (modifiers[i].equalsIgnoreCase("lc"))     // to lower case
                value = value.toLowerCase();
            else if (modifiers[i].equalsIgnoreCase("uc"))// to upper case
                value = value.toUpperCase();
            else if (modifiers[i].equalsIgnoreCase("ca"))// capitalize first letter
                value = capitalize(value);
            else if (modifiers[i].equalsIgnoreCase("dc"))// decapitalize first letter
                value = decapitalize(value);
            else if (modifiers[i].equalsIgnoreCase("cc"))// parse camel case
                value = camelcase(value, false, true);
        }
        return value;
    }

    /**
     * With null, the pattern matches any placeholder: an optional "group:" prefix, an optional
     * "#", a dotted name, then any number of "@" plus two characters, as in
     * ":{kw:#table.name@uc@ca}". Otherwise the given value must match, ignoring case. It is
     * inserted as regex, so it must already be escaped.
     */
    public static String parameterize(String value) {
        if (value == null)
            return PREFIX + "((\\w*:)?#?\\w*(\\.\\w*)*)(\\@.{2})*" + SUFFIX;
        else {
            return PREFIX + "(\\w*:)?((?i)" + value + ")(\\@.{2})*" + SUFFIX;
        }
    }

    /**
     * Escapes a string, making it ready to be incorporated into a regular expression.
     *
     * @param s String to be escaped
     * @return String The escaped Phrase.
     */
    public static String escapeForRegExpr(String s) {
        // Only dots are escaped, and the result is wrapped in a group. For example, "a.b" becomes
        // "(a\.b)".
        String scratch = s.replaceAll("\\.", "\\\\.");
        scratch = "(" + scratch + ")";
        return scratch;
    }

    /**
     * Simply uppercases the first letter in the word provided
     *
     * @param value String value to upper case
     * @return The formatted String
     */
    public static String capitalize(String value) {
        // Empty input returns "". Only the first character changes.
        String returnString = "";
        if (value.length() > 0)
            returnString += value.substring(0, 1).toUpperCase();
        if (value.length() > 1) {
            returnString += value.substring(1);
        }

        return returnString;
    }

    /**
     * Lowercases the first letter in the word provided
     *
     * @param value String value to lower case
     * @return The formatted String
     */
    public static String decapitalize(String value) {
        String returnString = "";
        if (value.length() > 0)
            returnString += value.substring(0, 1).toLowerCase();
        if (value.length() > 1) {
            returnString += value.substring(1);
        }

        return returnString;
    }

    /**
     * Returns the given column name unchanged.
     *
     * @param input Column name
     * @return {@link String} The column name as given
     */
    public static String toColumn(String input) {
        return input;
    }

    /**
     * Returns the given table name unchanged.
     *
     * @param input Tablename
     * @return {@link String} The tablename as given
     */
    public static String toTable(String input) {
        return input;
    }

    /**
     * Simple method to convert a column name to a java variable, by calling {@link #camelcase(String, boolean, boolean)}
     * with the following parameters:
     * <p/>
     * camelcase(input, false, true);
     *
     * @param input Column Name to convert
     * @return String
     */
    public static String toVariable(String input) {
        return camelcase(input, false, true);
    }

    /**
     * Simple method to convert a column name to a java class name, by calling {@link #camelcase(String, boolean, boolean)}
     * with the following parameters:
     * <p/>
     * <pre>camelcase(input, true, true); </pre>
     *
     * @param input Column Name to convert
     * @return String
     */
    public static String toClass(String input) {
        return camelcase(input, true, true);
    }

    /**
     * This method converts the specified name, using java code conventions, based on the
     * parameters provided. Underbars are always removed, and the character following one
     * is capitalized.
     *
     * @param in              Column Name to convert
     * @param firstCap        Should the first character be capitalized?
     *                        true == Capitalize the First Character of the String
     *                        false == Do NOT capitalize the First Character of the String
     * @param replaceUnderbar Should the characters that are not capitalized be lower cased?
     *                        true == Lower case them
     *                        false == Keep their case
     * @return String
     */
    public static String camelcase(String in, boolean firstCap, boolean replaceUnderbar) {
        // Example: ("USER_ID", false, true) gives "userId". The character after an underscore is
        // uppercased even when replaceUnderbar is false, and a trailing underscore is simply
        // dropped.
        StringBuffer out = new StringBuffer();
        boolean capitalize = firstCap;
        for (char c : in.toCharArray()) {
            if (capitalize) {
                c = Character.toUpperCase(c);
                capitalize = false;
            } else {
                if (replaceUnderbar) {
                    c = Character.toLowerCase(c);
                }
            }
            if (c == '_') {
                capitalize = true;
            } else {
                out.append(c);
            }
        }
        String result = out.toString();
        // A result longer than two characters that starts lowercase-then-uppercase gets its first
        // letter capitalized. For example, "a_bc" gives "aBc", which becomes "ABc".
        if (result.length() > 2
                && Character.isLowerCase(result.charAt(0))
                && Character.isUpperCase(result.charAt(1))) {
            result = capitalize(result);
        }
        return result;
    }

    public static KeywordGroup getKeywordGroup(String name) {
        // A name without ":" never belongs to a group. Otherwise the first group, in the map's
        // iteration order, whose name plus ":" prefixes the name is returned.
        if (name.indexOf(":") == -1) {
            return null;
        }
        for (KeywordGroup group : ApplicationContext.getInstance().getConvertor().getKeywordGroups().values()) {
            if (name.startsWith(group.getName() + ":")) {
                return group;
            }
        }
        return null;
    }

    /**
     * Digits, symbols and the empty string count as uppercase and return true. isInLowercase
     * treats them the same way.
     */
    public static boolean isInUppercase(String val) {
        for (char tmp : val.toCharArray()) {
            if (Character.isLowerCase(tmp))
                return false;
        }

        return true;
    }

    public static boolean isInLowercase(String val) {
        for (char tmp : val.toCharArray()) {
            if (Character.isUpperCase(tmp)) {
                return false;
            }
        }

        return true;
    }
}
