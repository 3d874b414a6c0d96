/*
 * Renders code from template packs by walking a database node tree depth-first. It sets up shared
 * generator properties, and then for each node it runs every pack, and within each pack every
 * template registered for the node's type. Each template is evaluated with Velocity against the
 * layered properties of the GeneratorCycle, and the output is handed to the CodeWriter under a
 * computed relative path. After the whole tree is processed, the merger receives the writer's
 * conflicts, so a writer and a merger must be set before generate is called.
 */
package net.sf.ixrilia.generator;

import java.io.StringWriter;

import net.sf.ixrilia.ApplicationContext;
import net.sf.ixrilia.common.store.PackStore;
import net.sf.ixrilia.common.store.StoreException;
import net.sf.ixrilia.conversion.Convertor;
import net.sf.ixrilia.data.holders.Database;
import net.sf.ixrilia.data.node.Nodelet;
import net.sf.ixrilia.generator.events.ParameterStringReference;
import net.sf.ixrilia.generator.merger.AbstractMerger;
import net.sf.ixrilia.generator.scripting.Script;
import net.sf.ixrilia.generator.scripting.ScriptEnvironment;
import net.sf.ixrilia.generator.template.Template;
import net.sf.ixrilia.generator.template.pack.TemplatePack;
import net.sf.ixrilia.generator.writer.CodeWriter;
import net.sf.ixrilia.utils.GeneratorUtils;

import org.apache.log4j.Logger;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.app.event.EventCartridge;

/**
 * Generator class
 */
public class Generator {
    public static final Logger LOGGER = Logger.getLogger(Generator.class);

    private AbstractMerger merger;
    private CodeWriter writer;
    private GeneratorCycle cycle;
    private PackStore packStore = new PackStore();
    private Convertor convertor;

    public Generator() {
    }

    /**
     * A fresh cycle per run keeps properties from leaking between runs. The pack store is taken
     * from ApplicationContext here, which replaces any store passed to setPackStore.
     */
    public void generate(Database database) {
        cycle = new GeneratorCycle();
        convertor = ApplicationContext.getInstance().getConvertor();
        cycle.clearGeneratorProperties();

        cycle.addGeneratorProperty("log", Logger.getLogger(Script.class));
        cycle.addGeneratorProperty("util", new GeneratorUtils());
        cycle.addGeneratorProperty("configuration", ApplicationContext.getInstance().getConfiguration());
        cycle.addGeneratorProperty("convert", convertor);

        this.packStore = ApplicationContext.getInstance().getPackStore();

        generateNode(database);
        // Runs only after the full tree has been written, so the merger sees the conflicts from
        // every template.
        merger.merge(writer.getConflicts());
    }

    protected void generateNode(Nodelet nodelet) {
        LOGGER.info(String.format("Starting generation of node '%s'", nodelet.toString()));

        // The nodelet is registered under its type key before its packs run and before its
        // children recurse, so templates reach it by that name.
        cycle.addGeneratorProperty(nodelet.getType(), nodelet);
        for (TemplatePack tempPack : packStore.getPacks().values()) {
            // Each pack is parsed against the current properties and reset after use, because the
            // same pack object is reused for every node.
            tempPack.parse(cycle.getProperties());
            generatePack(nodelet, tempPack);
            tempPack.reset();
        }
        for (Object key : nodelet.getChildren().keySet()) {
            // Children are processed depth-first, grouped by child key.
            for (Nodelet c : nodelet.get((String) key).values()) generateNode(c);
        }
        // Clears processable properties only after the whole subtree is done.
        cycle.clearProcessableProperties();
    }

    protected void generatePack(Nodelet nodelet, TemplatePack templatePack) {
        // A new script environment is made per pack and per node, and generateContent reads it
        // back through the "script" property.
        ScriptEnvironment environment = new ScriptEnvironment(templatePack);
        cycle.clearPackageProperties();
        cycle.addPackageProperty("pack", templatePack);
        cycle.addPackageProperty("script", environment);

        // Generate all the templates
        for (Template template : templatePack.getTemplates(nodelet.getType())) {
            LOGGER.info(String.format("\t\t- Using Template '%s'", template.getName()));
            template.parse(cycle.getProperties());
            generateTemplate(nodelet, template);
            template.reset();
        }
        cycle.clearPackageProperties();
    }

    /**
     * Registers the template and then calls parseAll before building GeneratorSupport, so the path
     * placeholders resolve against properties that are already parsed. The target file is stored
     * as a property and read back for the write.
     */
    protected void generateTemplate(Nodelet nodelet, Template template) {
        cycle.clearTemplateProperties();
        cycle.addTemplateProperty("template", template);
        cycle.parseAll();

        GeneratorSupport generatorSupport = new GeneratorSupport(cycle, convertor, template.getTemplatePack());
        cycle.addTemplateProperty("support", generatorSupport);
        cycle.addTemplateProperty("relativeTargetDirectory", generatorSupport.getRelativeTemplateDirectory(template));

        cycle.addTemplateProperty("relativeTargetFile", generatorSupport.getRelativeTemplateFile(template));
        try {
            String content = generateContent(nodelet, template);
            writer.write(cycle.getProperty("relativeTargetFile").toString(), content);
        } catch (StoreException e) {
            LOGGER.error(e.getMessage(), e);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

        cycle.clearTemplateProperties();
    }

    protected String generateContent(Nodelet nodelet, Template template) throws Exception {
        VelocityContext context = new VelocityContext(cycle.getProperties());
        ((ScriptEnvironment) cycle.getProperty("script")).addAllGlobals(cycle.getProperties());
        EventCartridge ec = new EventCartridge();
        // Attaches the ParameterStringReference handler to the context, so Velocity reference
        // events pass through it with access to the cycle properties.
        ec.addEventHandler(new ParameterStringReference(cycle.getProperties()));
        ec.attachToContext(context);
        Velocity.init();
        StringWriter output = new StringWriter();
        // Renders the template text directly rather than loading it through a Velocity resource
        // loader; "LOG" is the log tag Velocity uses for this evaluation.
        Velocity.evaluate(context, output, "LOG", template.getContent());
        return output.toString();
    }

    public PackStore getPackStore() {
        return packStore;
    }

    public CodeWriter getWriter() {
        return writer;
    }

    public AbstractMerger getMerger() {
        return merger;
    }

    public void setWriter(CodeWriter writer) {
        this.writer = writer;
    }

    public void setMerger(AbstractMerger merger) {
        this.merger = merger;
    }

    public void setPackStore(PackStore packStore) {
        this.packStore = packStore;
    }
}
