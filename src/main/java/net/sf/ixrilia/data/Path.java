package net.sf.ixrilia.data;

/**
 * Addresses the children of a node: "column(ID)" is the child of type column named ID, "column"
 * all children of type column.
 */
public class Path {

	private String type;
	private String name;

	private Path(String type, String name) {
		this.type = type;
		this.name = name;
	}

	/**
	 * The name runs from the first "(" to the last ")", so it may hold parentheses itself.
	 */
	public static Path createPath(String path) {
		int open = path.indexOf("(");
		if (open == -1 || !path.endsWith(")")) {
			return new Path(path, null);
		}
		return new Path(path.substring(0, open), path.substring(open + 1, path.length() - 1));
	}

	public String getType() {
		return type;
	}

	/**
	 * Null when the path addresses all children of its type.
	 */
	public String getName() {
		return name;
	}

}
