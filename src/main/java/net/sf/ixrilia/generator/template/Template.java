package net.sf.ixrilia.generator.template;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import net.sf.ixrilia.common.parameters.StringParser;
import net.sf.ixrilia.common.parameters.handlers.ContextParameterHandler;
import net.sf.ixrilia.common.store.StoreException;
import net.sf.ixrilia.generator.template.pack.TemplatePack;

/**
 * A Velocity template of a pack, run for each node of its type. The target file is built from
 * path, entity name and extension.
 */
public class Template {
    private String name;
    private String type;
    private File file;
    private String path;
    private String entityName;
    private String extension;
    private TemplatePack templatePack;
    /** The parsed text; null until parse() runs and again after reset(). */
    private String content;

    public Template(TemplatePack templatePack, String name, String type, File file, String path, String entityName, String extension) {
        this.templatePack = templatePack;
        this.name = name;
        this.type = type;
        this.file = file;
        this.path = path;
        this.entityName = entityName;
        this.extension = extension;
    }

    /**
     * The parsed text, or the file's text when it has not been parsed.
     */
    public String getContent() throws StoreException {
        if (content != null) {
            return content;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new StoreException(String.format("Unable to read template %s", file.getPath()), e);
        }
    }

    /**
     * Resolves the placeholders of the content against the properties. A second call resolves
     * what the first left in place. A file that can't be read stays unparsed, so that
     * getContent() reports it.
     */
    public void parse(Map<String, ?> properties) {
        try {
            content = new StringParser(new ContextParameterHandler(properties)).parse(getContent());
        } catch (StoreException e) {
            content = null;
        }
    }

    public void reset() {
        content = null;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public File getFile() {
        return file;
    }

    public String getPath() {
        return path;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getExtension() {
        return extension;
    }

    public TemplatePack getTemplatePack() {
        return templatePack;
    }
}
