package net.sf.ixrilia.generator.template.pack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.sf.ixrilia.common.parameters.StringParser;
import net.sf.ixrilia.common.parameters.handlers.ContextParameterHandler;
import net.sf.ixrilia.generator.template.Template;

/**
 * A named set of templates read from one directory, with properties the templates share.
 */
public class TemplatePack {
    private String name;
    private String directory;
    private Properties properties;
    /** The configured values, restored by reset(). */
    private Properties originalProperties;
    private List<Template> templates = new ArrayList<Template>();

    public TemplatePack(String name, String directory, Properties properties) {
        this.name = name;
        this.directory = directory;
        this.properties = properties;
        this.originalProperties = (Properties) properties.clone();
    }

    public void addTemplate(Template template) {
        templates.add(template);
    }

    /**
     * The templates for the given node type, in configured order.
     */
    public List<Template> getTemplates(String nodeType) {
        List<Template> result = new ArrayList<Template>();
        for (Template template : templates) {
            if (template.getType().equals(nodeType)) result.add(template);
        }
        return result;
    }

    /**
     * Null when the pack has no template of that name.
     */
    public Template getTemplate(String templateName) {
        for (Template template : templates) {
            if (template.getName().equals(templateName)) return template;
        }
        return null;
    }

    public String getProperty(String propertyName) {
        return properties.getProperty(propertyName);
    }

    /**
     * Resolves the placeholders in the property values against the given properties.
     */
    public void parse(Map<String, ?> context) {
        StringParser parser = new StringParser(new ContextParameterHandler(context));
        for (String key : properties.stringPropertyNames()) {
            properties.setProperty(key, parser.parse(properties.getProperty(key)));
        }
    }

    public void reset() {
        properties.clear();
        properties.putAll(originalProperties);
    }

    public String getName() {
        return name;
    }

    public String getDirectory() {
        return directory;
    }
}
