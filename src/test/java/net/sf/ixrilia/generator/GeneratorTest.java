/*
 * Loads the SHOP sample schema from etc/sample.sql into in-memory H2. A one-template pack for
 * table nodes is written into a temporary folder and run under three writers. The tests check
 * placeholders in paths, entity names and template text, the $pack, $convert and $util helpers in
 * templates, user-code blocks kept by CheckedCodeWriter, and conflicts that MergeCodeWriter
 * records and an external cp merger resolves. Each generate call sets a fresh configuration on the
 * ApplicationContext singleton, which supplies the fetcher and generator.
 */
package net.sf.ixrilia.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import net.sf.ixrilia.ApplicationContext;
import net.sf.ixrilia.Configurations;
import net.sf.ixrilia.generator.writer.merge.Conflict;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs as Launcher does: the configuration set on the ApplicationContext, then fetch and generate,
 * here over the shipped sample database.
 */
public class GeneratorTest {

    /**
     * These relative paths come from the path "sample/:{schema.name@lc}", the entity
     * ":{table.name@cc@ca}" and ".java", so SHOP becomes "shop" and CUSTOMER becomes Customer.
     */
    private static final String CUSTOMER = "sample/shop/Customer.java";
    private static final String ORDER = "sample/shop/PurchaseOrder.java";
    /**
     * The properties element is left open so each test can add more properties and then close it
     * and the merger element.
     */
    private static final String MERGER = "<merger class=\"net.sf.ixrilia.generator.merger.ExternalMerger\"><properties>"
            + "<property name=\"executable\" value=\"cp\"/><property name=\"arg1\" value=\"-f\"/>"
            + "<property name=\"arg2\" value=\":{gp}\"/><property name=\"arg3\" value=\":{op}\"/>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Generator generate(String writer, String merger, String path, String template) throws Exception {
        File packDirectory = new File(folder.getRoot(), "pack");
        // mkdirs does nothing if the directory already exists; writing Bean.vm again lets a test
        // change the template between runs.
        packDirectory.mkdirs();
        Files.writeString(new File(packDirectory, "Bean.vm").toPath(), template);
        ApplicationContext context = ApplicationContext.getInstance();
        // The pack's "package" property itself holds a placeholder, resolved to "sample.shop" for
        // SHOP. The java group maps only INTEGER and DECIMAL, so the expected output keeps VARCHAR
        // and DATE untranslated.
        context.setConfiguration(Configurations.of("<config><fetcher><database><driver>org.h2.Driver</driver>"
                + "<url>jdbc:h2:mem:generate;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'etc/sample.sql'</url><username>sa</username></database>"
                + "<filter class=\"net.sf.ixrilia.fetching.sql.filter.RegexSourceFilter\"><properties><property name=\"schema\" value=\"SHOP\"/>"
                + "</properties></filter><types><type>table</type></types></fetcher><generator>" + writer + merger + "</generator>"
                + "<packs><pack name=\"beans\" directory=\"" + packDirectory + "\"><properties>"
                + "<property name=\"package\" value=\"sample.:{schema.name@lc}\"/></properties><templates>"
                + "<template name=\"bean\" type=\"table\" file=\"Bean.vm\" path=\"" + path + "\" entity=\":{table.name@cc@ca}\" extension=\".java\"/>"
                + "</templates></pack></packs><keywords><group name=\"java\"><property name=\"INTEGER\" value=\"Integer\"/>"
                + "<property name=\"DECIMAL\" value=\"java.math.BigDecimal\"/></group></keywords></config>"));
        context.getGenerator().generate(context.getFetcher().fetch());
        return context.getGenerator();
    }

    private String read(String path) throws Exception {
        return Files.readString(new File(folder.getRoot(), path).toPath());
    }

    private void write(String path, String text) throws Exception {
        Files.writeString(new File(folder.getRoot(), path).toPath(), text);
    }

    @Test
    public void generatesOneFilePerTableWithSimpleCodeWriter() throws Exception {
        // SimpleCodeWriter puts the resolved path under targetDirectory, so the files land at
        // out/sample/shop/.
        generate("<writer class=\"net.sf.ixrilia.generator.writer.SimpleCodeWriter\"><properties><property name=\"targetDirectory\" value=\""
                + folder.getRoot() + "/out\"/></properties></writer>", MERGER + "</properties></merger>", "sample/:{schema.name@lc}",
                "package $pack.getProperty(\"package\");\nclass :{table.name@cc@ca} {\n"
                + "#foreach($column in $table.columns)#if($column.primaryKey)@Id #end$convert.translateTo(\"java\", $column.dataType.toString()) "
                + "$util.toVariable($column.name);\n#end"
                + "#foreach($relation in $table.relations)// $relation.name -> $relation.referencedTable\n#end}\n");

        // @Id marks each primary-key column, and $util.toVariable turns CUSTOMER_ID into
        // customerId.
        assertEquals("package sample.shop;\nclass Customer {\n@Id Integer customerId;\nVARCHAR firstName;\nVARCHAR lastName;\n}\n",
                read("out/" + CUSTOMER));
        assertEquals("package sample.shop;\nclass PurchaseOrder {\n@Id Integer orderId;\nInteger customerId;\nDATE orderedOn;\n"
                + "java.math.BigDecimal total;\n// FK_ORDER_CUSTOMER -> CUSTOMER\n}\n", read("out/" + ORDER));
    }

    @Test
    public void checkedCodeWriterKeepsUserCode() throws Exception {
        // With no writer properties, the path is made absolute under the temporary folder instead.
        String writer = "<writer class=\"net.sf.ixrilia.generator.writer.CheckedCodeWriter\"/>";
        String merger = MERGER + "</properties></merger>";
        String path = folder.getRoot() + "/sample/:{schema.name@lc}";
        generate(writer, merger, path, "// version 1\n// USERCODE-BEGIN:body\n// USERCODE-END:body\n");
        // Only Customer's body block gets a hand edit; the order file keeps the empty body block
        // from the first run.
        write(CUSTOMER, read(CUSTOMER).replace("// USERCODE-BEGIN:body\n", "// USERCODE-BEGIN:body\nint edited;\n"));

        generate(writer, merger, path, "// version :{two@uc}\n// USERCODE-BEGIN:body\nint generated;\n// USERCODE-END:body\n"
                + "// USERCODE-BEGIN:new\nint added;\n// USERCODE-END:new\n");

        // Customer keeps "int edited;" in place of the newly generated line, and the "new" block,
        // missing from the old file, takes its generated line.
        assertEquals("// version TWO\n// USERCODE-BEGIN:body\nint edited;\n// USERCODE-END:body\n// USERCODE-BEGIN:new\nint added;\n"
                + "// USERCODE-END:new\n", read(CUSTOMER));
        // The order file's old body block was empty, and that empty content still replaces "int
        // generated;".
        assertEquals("// version TWO\n// USERCODE-BEGIN:body\n// USERCODE-END:body\n// USERCODE-BEGIN:new\nint added;\n"
                + "// USERCODE-END:new\n", read(ORDER));
    }

    private Generator generateWithConflicts(String persist) throws Exception {
        return generate("<writer class=\"net.sf.ixrilia.generator.writer.merge.MergeCodeWriter\"><properties><property name=\"outputPath\" value=\""
                + folder.getRoot() + "/out\"/><property name=\"conflictPath\" value=\"" + folder.getRoot() + "/conflicts\"/></properties></writer>",
                MERGER + "<property name=\"persistConflicts\" value=\"" + persist + "\"/></properties></merger>", "sample/:{schema.name@lc}",
                "class :{table.name@cc@ca} {}\n");
    }

    @Test
    public void mergeCodeWriterRecordsConflictsThatTheMergerResolves() throws Exception {
        assertTrue(generateWithConflicts("false").getWriter().getConflicts().isEmpty());
        // A rerun over unchanged files records no conflict.
        assertTrue(generateWithConflicts("false").getWriter().getConflicts().isEmpty());
        assertEquals("class Customer {}\n", read("out/" + CUSTOMER));

        write("out/" + CUSTOMER, "class Customer { int edited; }\n");
        Generator generator = generateWithConflicts("false");
        // The hand edit makes the file on disk differ from the generated text, which gives exactly
        // one conflict.
        assertEquals(1, generator.getWriter().getConflicts().size());
        Conflict conflict = generator.getWriter().getConflicts().iterator().next();
        assertEquals(new File(folder.getRoot(), "out/" + CUSTOMER).getCanonicalFile(), conflict.getOriginalFile().getCanonicalFile());
        // cp -f generated original: the arguments ran in the order of their names.
        assertEquals("class Customer {}\n", read("out/" + CUSTOMER));
        // With persistConflicts false, nothing is written under the conflicts folder.
        assertFalse(new File(folder.getRoot(), "conflicts/" + CUSTOMER).exists());

        write("out/" + CUSTOMER, "class Customer { int edited; }\n");
        generateWithConflicts("true");
        // With persistConflicts true, the generated text is kept under conflicts at the same
        // relative path.
        assertEquals("class Customer {}\n", read("conflicts/" + CUSTOMER));
    }
}
