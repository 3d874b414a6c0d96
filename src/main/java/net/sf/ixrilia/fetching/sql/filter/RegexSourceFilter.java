/*
 * Decides whether a chain of SQL breadcrumbs passes a configurable regex filter. Each breadcrumb's
 * child name is tested against the expression configured for its section (database, schema, table
 * or column). The chain matches only when every crumb matches, and the filter mode then keeps that
 * result or inverts it.
 */
package net.sf.ixrilia.fetching.sql.filter;

import net.sf.ixrilia.common.beans.BreadCrumbs;
import net.sf.ixrilia.common.beans.SourceFilter;
import net.sf.ixrilia.fetching.sql.SQLFetcher;

import org.apache.log4j.Logger;

/**
 * Regular expression based source filter
 */
public class RegexSourceFilter extends SourceFilter {
    /**
     * Used only to warn about sections that have no expression branch below.
     */
    private Logger LOGGER = Logger.getLogger(RegexSourceFilter.class);

    private static final String DEFAULT_FILTER_MODE = "inclusive";

    /**
     * Any filterMode other than "inclusive" (case-insensitive) inverts the result here, so with
     * mode "Exclusive" a fully matching chain returns false.
     */
    @Override
    public boolean match(BreadCrumbs breadCrumbs) {
        boolean b = isAMatch(breadCrumbs);
        return isInclusiveFilter() ? b : !b;
    }

    /**
     * Works on a copy so that popping crumbs leaves the caller's breadcrumbs untouched; stops at
     * the first crumb that fails, and an empty chain counts as a match.
     */
    protected boolean isAMatch(BreadCrumbs breadCrumbs) {
        BreadCrumbs buffer4Work = new BreadCrumbs();
        buffer4Work.addAll(breadCrumbs);
        while (!buffer4Work.isEmpty()) {
            if (!isAMatch(buffer4Work.pop())) {
                return false;
            }
        }
        return true;
    }

    protected boolean isAMatch(BreadCrumbs.BreadCrumb breadCrumb) {
        boolean match = false;
        // Enum valueOf throws for a section name that is not a Section constant, so the default
        // branch runs only for a constant outside these four, and that crumb then fails.
        switch (SQLFetcher.Section.valueOf(breadCrumb.getSection())) {
            case database:
                // String.matches needs the whole child name to match, so "ord" does not match a
                // child named "orders".
                match = breadCrumb.getChild().matches(getDatabaseExpression());
                break;
            case schema:
                match = breadCrumb.getChild().matches(getSchemaExpression());
                break;
            case table:
                match = breadCrumb.getChild().matches(getTableExpression());
                break;
            case column:
                match = breadCrumb.getChild().matches(getColumnExpression());
                break;
            default:
                LOGGER.warn(String.format("Unable to match unknown section '%s'", breadCrumb.getSection()));
        }
        return match;
    }

    public boolean isInclusiveFilter() {
        // When filterMode is unset, the default makes the filter inclusive.
        String filterModeText = getProperty(Props.filterMode.toString(), DEFAULT_FILTER_MODE);
        return filterModeText.equalsIgnoreCase("inclusive");
    }

    public boolean isExclusiveFilter() {
        String filterModeText = getProperty(Props.filterMode.toString(), DEFAULT_FILTER_MODE);
        return filterModeText.equalsIgnoreCase("exclusive");
    }

    public String getColumnExpression() {
        // The property key is the section name itself; the ".*" default lets every child of that
        // section pass.
        return getProperty(SQLFetcher.Section.column.toString(), ".*");
    }

    public String getDatabaseExpression() {
        return getProperty(SQLFetcher.Section.database.toString(), ".*");
    }

    public String getSchemaExpression() {
        return getProperty(SQLFetcher.Section.schema.toString(), ".*");
    }

    public String getTableExpression() {
        return getProperty(SQLFetcher.Section.table.toString(), ".*");
    }

    public enum Props {
        configFile,
        filterMode,
        databaseExpression,
        schemaExpression,
        tableExpression,
        columnExpression,
    }
}
