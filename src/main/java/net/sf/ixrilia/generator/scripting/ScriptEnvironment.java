package net.sf.ixrilia.generator.scripting;

import java.util.HashMap;
import java.util.Map;

import net.sf.ixrilia.generator.template.pack.TemplatePack;

/**
 * The environment of one pack's templates, $script: the pack and the globals of the cycle.
 */
public class ScriptEnvironment {
    private TemplatePack templatePack;
    private Map<String, Object> globals = new HashMap<String, Object>();

    public ScriptEnvironment(TemplatePack templatePack) {
        this.templatePack = templatePack;
    }

    public void addAllGlobals(Map<String, ?> properties) {
        globals.putAll(properties);
    }
}
