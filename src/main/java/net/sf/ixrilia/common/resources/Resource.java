package net.sf.ixrilia.common.resources;

/**
 * A relative path built part by part.
 */
public class Resource {

	private StringBuilder path = new StringBuilder();

	/**
	 * Joins the part with "/"; an empty or null part adds nothing.
	 */
	public void append(String part) {
		if (part == null || part.isEmpty()) {
			return;
		}
		if (path.length() > 0) {
			path.append("/");
		}
		path.append(part);
	}

	/**
	 * Appends the text as it is, e.g. an extension.
	 */
	public void addRaw(String text) {
		if (text != null) {
			path.append(text);
		}
	}

	public String getPath() {
		return path.toString();
	}

}
