/*
 * Stack of section/child pairs that renders as a dotted path.
 */
package net.sf.ixrilia.common.beans;

import java.util.Stack;

public class BreadCrumbs extends Stack<BreadCrumbs.BreadCrumb> {

	private static final long serialVersionUID = -98519772747338852L;

	/**
	 * Iterates from the bottom of the stack, so crumbs appear in push order:
	 * register("database","db") then register("table","T1") gives database(db).table(T1); an empty
	 * stack gives an empty string.
	 */
	public String toString() {
		StringBuilder stringBuilder;
		int count;

		stringBuilder = new StringBuilder();
		count = 0;
		for (BreadCrumb breadCrumb: this) {
			if (count++!=0) {
				stringBuilder.append(".");
			}
			stringBuilder.append(breadCrumb.getSection()).append("(");
			stringBuilder.append(breadCrumb.getChild()).append(")");
		}

		return stringBuilder.toString();
	}

	/**
	 * parentId becomes the crumb's section and parentName its child.
	 */
	public void register(String parentId, String parentName) {
		add(new BreadCrumb(parentId, parentName));
	}

	public static class BreadCrumb {

		private String section;
		private String child;

		public BreadCrumb(String section, String child) {
			this.section = section;
			this.child = child;
		}

		public String getChild() {
			return this.child;
		}

		public String getSection() {
			return this.section;
		}

	}

}
