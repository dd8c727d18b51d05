// First-commit code that R8 merged into MappingFunction (app/listeners/MappingFunction.java) and
// that the rebuilt MappingFunction no longer carries: bodies that compile only against the private
// code of the libraries they came from (the libraries, served by the build, provide these roles
// themselves) and cases that no app code constructs. Kept here unchanged, in first-commit order,
// with the line numbers they had; this file stays out of the build (build/excluded/merged-dispatchers.txt) and
// MappingFunction keeps the app's roles.
package app.listeners;

// ---- MappingFunction.java, first commit lines 13-16
import nodes.Node;
import nodes.TextNode;
import text.PooledBuilder;
import text.StringPool;
// ---- MappingFunction.java, first commit lines 34-40
            case 9:
                return ((Node)o).outerHtml();
            case 8:
                final Node node = (Node) o;
                // Turns text nodes into their text and br elements into a newline; every other
                // node becomes an empty string.
                return node instanceof TextNode ? ((TextNode) node).text() : node.nameIs("br") ? "\n" : "";
// ---- MappingFunction.java, first commit lines 43-49
            case 6:
                final PooledBuilder holder = (PooledBuilder)o;
                // Hands the builder back to the pool and clears the holder, so the holder must not
                // be read again.
                final String result = StringPool.release(holder.builder);
                holder.builder = null;
                return result;
// ---- MappingFunction.java, first commit lines 57-58
            case 2:
                return ((com.fasterxml.jackson.databind.introspect.l_2)o).p();
