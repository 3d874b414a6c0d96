package net.sf.ixrilia.generator.scripting;

/**
 * Names the log category of templates: their $log logs as this class.
 */
public class Script {
}
