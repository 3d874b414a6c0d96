package net.sf.ixrilia.data.node;

import java.io.Serializable;
import java.util.Map;

/**
 * A typed, named node of the data tree, with a parent and children grouped by type, then by name.
 */
public interface Nodelet extends Serializable {

	public String getType();

	public String getName();

	public Nodelet getParent();

	public void setParent(Nodelet parent);

	/**
	 * Type to the children of that type by name, both in insertion order.
	 */
	public Map<String, Map<String, Nodelet>> getChildren();

	/**
	 * The children of the given type by name; an empty map when there are none.
	 */
	public Map<String, Nodelet> get(String type);

}
