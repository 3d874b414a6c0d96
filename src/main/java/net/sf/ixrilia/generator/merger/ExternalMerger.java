package net.sf.ixrilia.generator.merger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.ixrilia.common.parameters.StringParser;
import net.sf.ixrilia.common.parameters.handlers.SimpleMapParameterHandler;
import net.sf.ixrilia.generator.writer.merge.Conflict;

import org.apache.log4j.Logger;

/**
 * Resolves conflicts by running an external program once per conflict. The command is built from
 * the executable property and every arg* property.
 */
public class ExternalMerger extends AbstractMerger {
    private static final Logger LOGGER = Logger.getLogger(ExternalMerger.class);
    @Override
    public void merge(Conflict conflict) throws Exception {
        LOGGER.info(String.format("Merging Conflict on %s", conflict.getOriginalFile().getAbsolutePath()));
        // The placeholders od, gd, op and gp in each argument are replaced for this conflict
        // before the program runs.
        String[] command = parseCommand(getCommand(), conflict);
        executeProcess(command);
    }

    @Override
    public void cleanup(Set<Conflict> conflicts) throws Exception {
        // Generated copies are kept only when persistConflicts is "true". A delete that fails is
        // logged, not thrown.
        if (!getPersistConflicts()) {
            for (Conflict conflict : conflicts) {
                if (conflict.getGeneratedFile().exists()) {
                    if (!conflict.getGeneratedFile().delete()) {
                        LOGGER.warn(String.format("Unable to delete %s!", conflict.getGeneratedFile().getAbsolutePath()));
                    }
                }
            }
        }
    }

    /**
     * This method executes the process configured to resolve conflicts.
     * @throws Exception if an error occurs.
     */
    protected void executeProcess(String[] command) throws Exception {
        // The program shares this console, so its output never fills a pipe that no one reads.
        Process process = new ProcessBuilder(command).inheritIO().start();
        // Blocks until the program exits, so conflicts are merged one at a time.
        process.waitFor();
    }

    /**
     * This method is used to parse a command String array, and replace dynamic variables using {@link StringParser}
     * @param conflict The conflict to substitute in to the command.
     * @return A String Array ready to be executed as a command
     * @throws Exception if an error occurs.
     */
    protected String[] parseCommand(List<String> command, Conflict conflict) throws Exception {
        Map<String, String> parameterMap = new HashMap<String, String>();
        // od and gd are display labels wrapped in literal double quotes. op and gp are the
        // canonical paths of the existing and generated files.
        parameterMap.put(Parameters.od.toString(), "\"Original\"");
        parameterMap.put(Parameters.gd.toString(), "\"Generated\"");
        parameterMap.put(Parameters.op.toString(), conflict.getOriginalFile().getCanonicalPath());
        parameterMap.put(Parameters.gp.toString(), conflict.getGeneratedFile().getCanonicalPath());
        StringParser parser = new StringParser(new SimpleMapParameterHandler(parameterMap));
        List<String> parsedCommand = new ArrayList<String>();
        for (String arg : command) {
            parsedCommand.add(parser.parse(arg));
        }
        return parsedCommand.toArray(new String[parsedCommand.size()]);
    }

    public List<String> getCommand() {
        List<String> command = new ArrayList<String>();
        // The executable is always the first element. Any key starting with "arg" adds one
        // argument, in the order of their names: arg1, arg2, ..., arg9, arg10.
        command.add(getProperty(Props.executable.toString()));
        List<String> args = new ArrayList<String>();
        for (Object val : getProperties().keySet()) {
            if (val.toString().startsWith(Props.arg.toString())) {
                args.add(val.toString());
            }
        }
        args.sort(Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));
        for (String arg : args) {
            command.add(getProperty(arg));
        }
        return command;
    }

    public boolean getPersistConflicts() {
        // A missing value defaults to false. Any value other than "true", ignoring case, also
        // means false.
        return getProperty(Props.persistConflicts.toString(), "false").equalsIgnoreCase("true");

    }

    public enum Parameters {
        od, gd, op, gp;
    }
    public enum Props {
        executable, arg, persistConflicts;
    }
}
