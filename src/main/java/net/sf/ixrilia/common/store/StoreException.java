package net.sf.ixrilia.common.store;

/**
 * Raised when a stored resource, such as a template file, cannot be read.
 */
public class StoreException extends Exception {

	private static final long serialVersionUID = -6120379453188291635L;

	public StoreException(String message, Throwable cause) {
		super(message, cause);
	}

}
