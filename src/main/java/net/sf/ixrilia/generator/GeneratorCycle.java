package net.sf.ixrilia.generator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import net.sf.ixrilia.data.node.Nodelet;
import net.sf.ixrilia.generator.template.Template;
import net.sf.ixrilia.generator.template.pack.TemplatePack;

/**
 * The properties of one generation run, added in layers (generator, package, template) to one
 * map. Nodes added as generator properties are stacked, so the node added last can be taken out
 * again when its subtree is done.
 */
public class GeneratorCycle {
    private Map<String, Object> properties = new HashMap<String, Object>();
    private Set<String> generatorKeys = new HashSet<String>();
    private Set<String> packageKeys = new HashSet<String>();
    private Set<String> templateKeys = new HashSet<String>();
    private Stack<String> processableKeys = new Stack<String>();

    public void addGeneratorProperty(String key, Object value) {
        if (value instanceof Nodelet) processableKeys.push(key);
        else generatorKeys.add(key);
        properties.put(key, value);
    }

    public void addPackageProperty(String key, Object value) {
        packageKeys.add(key);
        properties.put(key, value);
    }

    public void addTemplateProperty(String key, Object value) {
        templateKeys.add(key);
        properties.put(key, value);
    }

    public void clearGeneratorProperties() {
        clear(generatorKeys);
    }

    public void clearPackageProperties() {
        clear(packageKeys);
    }

    public void clearTemplateProperties() {
        clear(templateKeys);
    }

    /**
     * Takes out the node added last.
     */
    public void clearProcessableProperties() {
        if (!processableKeys.isEmpty()) properties.remove(processableKeys.pop());
    }

    /**
     * Parses the pack and the template of the cycle again, so that their values can refer to
     * the properties added since.
     */
    public void parseAll() {
        if (properties.get("pack") != null) ((TemplatePack) properties.get("pack")).parse(properties);
        if (properties.get("template") != null) ((Template) properties.get("template")).parse(properties);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    private void clear(Set<String> keys) {
        for (String key : keys) properties.remove(key);
        keys.clear();
    }
}
