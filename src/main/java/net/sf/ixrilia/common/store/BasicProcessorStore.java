package net.sf.ixrilia.common.store;

/**
 * The ProcessorStore the ApplicationContext starts with.
 */
public class BasicProcessorStore implements ProcessorStore {
}
