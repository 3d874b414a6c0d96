package net.sf.ixrilia.generator.events;

import java.util.Map;

import net.sf.ixrilia.common.parameters.StringParser;
import net.sf.ixrilia.common.parameters.handlers.ContextParameterHandler;

import org.apache.velocity.app.event.ReferenceInsertionEventHandler;

/**
 * Resolves the ":{...}" placeholders of each String that a template inserts, against the given
 * properties. Other values pass as they are.
 */
public class ParameterStringReference implements ReferenceInsertionEventHandler {
    private StringParser parser;

    public ParameterStringReference(Map<String, Object> properties) {
        parser = new StringParser(new ContextParameterHandler(properties));
    }

    @Override
    public Object referenceInsert(String reference, Object value) {
        if (value instanceof String) return parser.parse((String) value);
        return value;
    }
}
