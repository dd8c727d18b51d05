package app.listeners;

import com.albelix.legend.modal.LegendAttendee;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.mfClass.model.MFItemGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.function.Function;

import nodes.Node;
import nodes.TextNode;
import text.PooledBuilder;
import text.StringPool;

/**
 * Function whose behaviour depends on kind; callers must pass the input type that the matching
 * branch expects.
 */
public final class MappingFunction implements Function {
    public final int kind;

    public MappingFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(final Object o) {
        switch (this.kind) {
            default:
                return new HashMap<>();
            case 9:
                return ((Node)o).outerHtml();
            case 8:
                final Node node = (Node) o;
                // Turns text nodes into their text and br elements into a newline; every other
                // node becomes an empty string.
                return node instanceof TextNode ? ((TextNode) node).text() : node.nameIs("br") ? "\n" : "";
            case 7:
                return Collections.unmodifiableList((List) o);
            case 6:
                final PooledBuilder holder = (PooledBuilder)o;
                // Hands the builder back to the pool and clears the holder, so the holder must not
                // be read again.
                final String result = StringPool.release(holder.builder);
                holder.builder = null;
                return result;
            case 5:
                return new IdentityHashMap<Object, Object>();
            case 4:
                // Kinds 3 and 4 give the same result.
                return ((MFItemGroup) o).items.stream();
            case 3:
                return ((MFItemGroup) o).items.stream();
            case 2:
                return ((com.fasterxml.jackson.databind.introspect.l_2)o).p();
            case 1:
                return ((LegendAttendee)o).isGuest;
            case 0:
                return ((LegendOffer)o).getName();
        }
    }
}
