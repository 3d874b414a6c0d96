/*
 * Template helpers that build a template's relative output directory and file path and resolve
 * placeholders in text. Each path part is translated through the convertor with the "java" target
 * and assembled in a Resource. The result is then run through a StringParser backed by the
 * properties of the cycle passed at construction. Template lookups by name go through the owning
 * pack.
 */
package net.sf.ixrilia.generator;

import java.util.HashMap;
import java.util.Map;

import net.sf.ixrilia.common.parameters.StringParser;
import net.sf.ixrilia.common.parameters.handlers.ContextParameterHandler;
import net.sf.ixrilia.common.resources.Resource;
import net.sf.ixrilia.conversion.Convertor;
import net.sf.ixrilia.data.node.Nodelet;
import net.sf.ixrilia.generator.template.Template;
import net.sf.ixrilia.generator.template.pack.TemplatePack;

public class GeneratorSupport {
    private StringParser parser;
    private Convertor convertor;
    private TemplatePack templatePack;

    /**
     * The parser is built once over the cycle's property map, so parse and the path methods
     * resolve against that map.
     */
    public GeneratorSupport(GeneratorCycle cycle, Convertor convertor, TemplatePack templatePack) {
        this.convertor = convertor;
        this.templatePack = templatePack;
        parser = new StringParser(new ContextParameterHandler(cycle.getProperties()));
    }
    
    public String getRelativeTemplateDirectory(String templateName) {
        return getRelativeTemplateDirectory(getTemplate(templateName));
    }

    public String getRelativeTemplateDirectory(Template template) {
        Resource fileResource = new Resource();
        fileResource.append(convertor.translateTo("java", template.getPath()));
        return parser.parse(fileResource.getPath());
    }

    public String getRelativeTemplateFile(String templateName) {
        return getRelativeTemplateFile(getTemplate(templateName));
    }
    
    /**
     * Builds the path as directory, then entity name, then extension; the extension uses addRaw
     * rather than append.
     */
    public String getRelativeTemplateFile(Template template) {
        Resource fileResource = new Resource();
        fileResource.append(convertor.translateTo("java", template.getPath()));
        fileResource.append(convertor.translateTo("java", template.getEntityName()));
        fileResource.addRaw(convertor.translateTo("java", template.getExtension()));
        return parser.parse(fileResource.getPath());
    }

    public Template getTemplate(String templateName) {
        Template out = templatePack.getTemplate(templateName);
        // Turns a missing template into an unchecked exception naming it, instead of returning
        // null.
        if (out == null) throw new RuntimeException(String.format("No template found with name %s", templateName));
        return out;
    }
    
    public String parse(String source) {
        return parser.parse(source);
    }

    /**
     * Resolves placeholders against only the given nodelet, stored under its type key, so no other
     * cycle property is visible to this parse.
     */
    public String parseNodelet(String source, Nodelet nodelet) {
        Map<String, Object> temp = new HashMap<String, Object>();
        temp.put(nodelet.getType(), nodelet);
        return new StringParser(new ContextParameterHandler(temp)).parse(source);
    }
}
