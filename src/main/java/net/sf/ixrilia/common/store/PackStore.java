package net.sf.ixrilia.common.store;

import java.util.LinkedHashMap;
import java.util.Map;

import net.sf.ixrilia.generator.template.pack.TemplatePack;

/**
 * The configured template packs by name, in configured order.
 */
public class PackStore {

	private Map<String, TemplatePack> packs = new LinkedHashMap<String, TemplatePack>();

	public Map<String, TemplatePack> getPacks() {
		return packs;
	}

}
