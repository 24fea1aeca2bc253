/*
 * Exposes Guava Graph predecessors and successors as static calls, returning whatever the graph
 * returns typed as Iterable.
 */
package unnamed;

import com.google.common.graph.Graph;

/**
 * Graph.java 的扩展方法合集
 */
public final class GraphNeighbors<N> {

    public static Iterable predecessorsOf(Graph graph, Object node) {
        return graph.predecessors(node);
    }

    public static Iterable successorsOf(Graph graph, Object node) {
        return graph.successors(node);
    }

}
