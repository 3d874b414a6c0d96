package net.sf.ixrilia.common.store;

/**
 * Store of processors, held by the ApplicationContext.
 */
public interface ProcessorStore {
}
