package net.sf.ixrilia.fetching;

/**
 * Raised when the source cannot be read.
 */
public class FetchingException extends Exception {

	private static final long serialVersionUID = 5318604587213655703L;

	public FetchingException(String message) {
		super(message);
	}

	public FetchingException(Throwable cause) {
		super(cause);
	}

}
