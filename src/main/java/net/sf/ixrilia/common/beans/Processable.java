/*
 * Map-backed node of a named tree. Id, name, scope, parent and a derived unique key are stored as
 * map entries next to arbitrary parameters, while child nodes are kept separately, grouped by
 * scope and then by name. Changing the parent or scope recomputes the key from the parent's key,
 * so keys read like paths. getParameter walks a '#'-separated path through nested nodes and
 * section maps.
 */
package net.sf.ixrilia.common.beans;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Processable extends HashMap<String, Object> implements Serializable, Cloneable {

	private static final long serialVersionUID = -2600978031623122929L;

	public static final String PARAMETER_ID = "id";
	public static final String PARAMETER_NAME = "name";
	public static final String PARAMETER_KEY = "key";
	public static final String PARAMETER_SCOPE = "scope";
	public static final String PARAMETER_PARENT = "parent";

	/**
	 * Maps a scope name to a map of child name to child; adding a child whose name already exists
	 * in its scope replaces the earlier one.
	 */
	private Map<String, Map<String, Processable>> references;

	public Processable(String id, String name, Processable parent, String scope) {
		super();

		put(PARAMETER_ID, id);
		put(PARAMETER_NAME, name);
		put(PARAMETER_SCOPE, scope);
		put(PARAMETER_PARENT, parent);
		// The key is computed last, after the parent is stored; scope must be non-null because
		// createUniqueKey lowercases it.
		put(PARAMETER_KEY, createUniqueKey(parent, scope, name));

		this.references = new HashMap<>();
	}

	private Processable() {
		this.references = new HashMap<>();
	}

	/**
	 * The outer reference map is copied, but the per-scope inner maps are shared with the
	 * original, and parameter values, including the parent, are the same objects.
	 */
	public Processable clone() {
		Processable clone;

		clone = new Processable();
		clone.putAll(this);
		clone.references = new HashMap<>(this.references);
		return clone;
	}

	/**
	 * Recurses through the parents, so a node named T1 whose parent is named db prints as db.T1.
	 */
	public String toString() {
		StringBuffer stringBuffer;

		stringBuffer = new StringBuffer();
		if (getParent() != null) {
			stringBuffer.append(getParent().toString()).append(".");
		}
		stringBuffer.append(getName());

		return stringBuffer.toString();
	}

	public String getKey() {
		if (!containsKey(PARAMETER_KEY)) {
			return null;
		}

		return (String) get(PARAMETER_KEY);
	}

	private void setKey(String key) {
		put(PARAMETER_KEY, key);
	}

	/**
	 * With no parent, scope "Table" and name "T1" give root.table(T1); under a parent keyed
	 * root.database(db) they give root.database(db).table(T1).
	 */
	protected String createUniqueKey(Processable parent, String scopeName, String name) {
		StringBuffer stringBuffer;

		stringBuffer = new StringBuffer();
		if (parent != null) {
			stringBuffer.append(parent.getKey());
		} else {
			stringBuffer.append("root");
		}
		stringBuffer.append(".").append(scopeName.toLowerCase());
		stringBuffer.append("(").append(name).append(")");

		return stringBuffer.toString();
	}

	public String getName() {
		if (!containsKey(PARAMETER_NAME)) {
			return null;
		}

		return (String) get(PARAMETER_NAME);
	}

	public Processable getParent() {
		if (!containsKey(PARAMETER_PARENT)) {
			return null;
		}

		return (Processable) get(PARAMETER_PARENT);
	}

	public void setParent(Processable anObject) {

		put(PARAMETER_PARENT, anObject);
		setKey(createUniqueKey(anObject, getScope(), getName()));
	}

	public String getScope() {
		if (!containsKey(PARAMETER_SCOPE)) {
			return null;
		}

		return (String) get(PARAMETER_SCOPE);
	}

	public void setScope(String scopeName) {
		put(PARAMETER_SCOPE, scopeName);
		setKey(createUniqueKey(getParent(), scopeName, getName()));
	}

	public String getId() {
		if (!containsKey(PARAMETER_ID)) {
			return null;
		}

		return (String) get(PARAMETER_ID);
	}

	public void addReference(Processable aProcessable) {
		if (!references.containsKey(aProcessable.getScope())) {
			references.put(aProcessable.getScope(), new HashMap<String, Processable>());
		}
		// Runs setParent before storing the child, so the child's key already reflects this node.
		aProcessable.setParent(this);
		references.get(aProcessable.getScope()).put(aProcessable.getName(), aProcessable);
	}

	public void removeReference(Processable aProcessable) {
		if (!references.containsKey(aProcessable.getScope())) {
			return;
		}

		references.get(aProcessable.getScope()).remove(aProcessable.getName());
		// Drops empty scope groups, so a later getReferences for that scope returns a fresh empty
		// map.
		if (references.get(aProcessable.getScope()).size() == 0) {
			references.remove(aProcessable.getScope());
		}
	}

	/**
	 * When the scope exists, the live inner map is returned and changes to it alter this node's
	 * references; otherwise the caller gets a new empty map that is not attached to the node.
	 */
	public Map<String, Processable> getReferences(String scopeName) {
		Map<String, Processable> processables;

		processables = new HashMap<>();
		if (references.containsKey(scopeName)) {
			processables = references.get(scopeName);
		}

		return processables;
	}

	public void setParameter(String name, Object value) {
		put(name, value);
	}

	public void removeParameter(String name) {
		remove(name);
	}

	/**
	 * 
	 * @param name E.g spec('database').table('TABLE1').column('COLUMN1').getName()
	 */
	@SuppressWarnings("unchecked")
	public <T> T getParameter(String name) {
		// Splits on '#', so a path like table('T1')#name first selects T1 from the table section
		// and then reads that node's name.
		return (T) getParameter(name.split("#"));
	}

	/**
	 * 
	 * @param nameTokens E.g - nameTokens[0] => spec('database')
	 */
	@SuppressWarnings("unchecked")
	public <T> T getParameter(String nameTokens[]) {
		String sectionName, sectionKey;
		Map<String, Object> selectedSection;
		Object result;

		// A section token such as table('T1') is looked up by its section name.
		if (!containsKey(nameTokens[0].split("\\(")[0])) {
			return null;
		}

		sectionName = nameTokens[0];
		sectionKey = null;
		result = null;

		if (sectionName.indexOf("(") != -1) {
			sectionName = nameTokens[0].substring(0, nameTokens[0].indexOf("("));
			// Skips the opening parenthesis and quote and drops the closing quote and parenthesis:
			// for table('T1') indexOf gives 5, so the substring runs from 7 to 11 - 2 = 9 and
			// yields T1.
			sectionKey = nameTokens[0].substring(nameTokens[0].indexOf("(") + 2, nameTokens[0].length() - 2);

			selectedSection = (Map<String, Object>) get(sectionName);

			if (selectedSection.containsKey(sectionKey)) {
				result = selectedSection.get(sectionKey);
			}
		} else {
			result = get(nameTokens[0]);
		}

		// With no path left, the Processable itself is the result.
		if (result instanceof Processable && nameTokens.length > 1) {
			String newNameTokens[] = Arrays.copyOfRange(nameTokens, 1, nameTokens.length);
			Processable processable = (Processable) result;
			return processable.getParameter(newNameTokens);
		}

		// We return the result directly if we are not interested in sub parameters
		// because it may not be a Processable object but any object returned by any
		// ppc or a variable.
		return (T) result;
	}

	public boolean hasParameter(String name) {
		return containsKey(name);
	}

	public Map<String, Object> getParameters() {
		return this;
	}

}
