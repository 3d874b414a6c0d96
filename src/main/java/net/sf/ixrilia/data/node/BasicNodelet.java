package net.sf.ixrilia.data.node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.ixrilia.data.Path;

/**
 * Keeps the children of a node by type, then by name, in insertion order.
 */
public class BasicNodelet implements Nodelet {

	private static final long serialVersionUID = 2071372936413592044L;
	private String type;						/** the node's type, e.g. "table". */
	private String name;						/** the node's name. */
	private Nodelet parent;						/** the node holding this one. */
	private Map<String, Map<String, Nodelet>> children = new LinkedHashMap<String, Map<String, Nodelet>>();

	
	// -- Constructors ------------------------------------------------------
	
	public BasicNodelet(String type, String name) {
		this.type = type;
		this.name = name;
	}
	
	
	// -- Interface ---------------------------------------------------------
	
	/**
	 * Adds the given child and makes this node its parent. A child of the same type and name is
	 * replaced, keeping its place.
	 */
	public void put(Nodelet child) {
		if (!children.containsKey(child.getType())) {
			children.put(child.getType(), new LinkedHashMap<String, Nodelet>());
		}
		child.setParent(this);
		children.get(child.getType()).put(child.getName(), child);
	}
	
	/**
	 * Retrieves the one child the path names, null if there is none.
	 */
	public Nodelet get(Path path) {
		return get(path.getType()).get(path.getName());
	}
	
	public boolean exists(Path path) {
		return get(path) != null;
	}
	
	/**
	 * Removes the child the path names; a type left empty is dropped.
	 */
	public void remove(Path path) {
		Map<String, Nodelet> typed = children.get(path.getType());
		if (typed == null) {
			return;
		}
		typed.remove(path.getName());
		if (typed.isEmpty()) {
			children.remove(path.getType());
		}
	}
	
	/**
	 * Lists all children of the path's type in insertion order, a new list on every call.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Nodelet> List<T> list(Path path) {
		return new ArrayList<T>((Collection<T>) (Collection<?>) get(path.getType()).values());
	}
	
	public Map<String, Nodelet> get(String type) {
		if (!children.containsKey(type)) {
			return Collections.emptyMap();
		}
		return children.get(type);
	}
	
	/**
	 * Renders the chain from the root, e.g. "database(DB).schema(PUBLIC).table(T1)".
	 */
	public String toString() {
		String own = String.format("%s(%s)", type, name);
		return parent == null ? own : parent.toString() + "." + own;
	}
	
	
	// -- Getters -----------------------------------------------------------
	
	public String getType() {
		return type;
	}
	
	public String getName() {
		return name;
	}
	
	public Nodelet getParent() {
		return parent;
	}
	
	public Map<String, Map<String, Nodelet>> getChildren() {
		return children;
	}
	
	
	// -- Setters -----------------------------------------------------------
	
	public void setParent(Nodelet parent) {
		this.parent = parent;
	}

}
