/*
 * Pins the behaviour of small helper types that plug into fastjson name filters, java9 streams and
 * futures, predicates, a media3 Ogg extractor factory and Guava graphs. Each helper is checked
 * through its effect on a tiny input. Raw types appear throughout because the helpers are used
 * untyped.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ogg.OggExtractor;

import com.alibaba.fastjson2.PropertyNamingStrategy;
import com.alibaba.fastjson2.filter.NameFilter;
import com.google.common.graph.GraphBuilder;
import com.google.common.graph.MutableGraph;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import java9.util.concurrent.CompletableFuture;
import java9.util.function.Function;
import java9.util.stream.IntStream;
import java9.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void nameFiltersRenameByStrategyChainAndFunction() {
        NameFilter snake = NameFilters.namingStrategyFilter(PropertyNamingStrategy.SnakeCase);
        // Only the name argument matters for these filters, so null is passed for the object and
        // the value. SnakeCase turns userName into user_name.
        assertEquals("user_name", snake.process(null, "userName", null));
        // chain applies the filters left to right: snake case first, then upper case.
        assertEquals("USER_NAME", NameFilters.chain(snake, NameFilters.functionFilter(String::toUpperCase)).process(null, "userName", null));
        // The same pair of helpers also exists for the older fastjson API, here with KebabCase.
        com.alibaba.fastjson.serializer.NameFilter kebab = NamingStrategyFilters.namingStrategyFilter(com.alibaba.fastjson.PropertyNamingStrategy.KebabCase);
        assertEquals("user-name", kebab.process(null, "userName", null));
        assertEquals("user-name!", NamingStrategyFilters.chain(kebab, (object, name, value) -> name + "!").process(null, "userName", null));
    }

    @Test
    public void collectionHelpersWorkAsStreamParts() {
        // SetAddConsumer adds each element and AddAllConsumer merges the partial sets. Even in a
        // parallel collect the set keeps encounter order, so the second b is dropped and b, a, c
        // remain.
        LinkedHashSet set = Stream.of("b", "a", "b", "c").parallel().collect(LinkedHashSet::new, SetAddConsumer.instance, AddAllConsumer.instance);
        assertEquals(Arrays.asList("b", "a", "c"), new ArrayList<>(set));

        Function<Object, Object> length = s -> ((String) s).length();
        // MapEntryConsumer maps the key function's result to the value function's result for each
        // element. The combiner does nothing because this stream is sequential.
        Map map = Stream.of("a", "bb").collect(HashMap::new, new MapEntryConsumer(s -> s, length), (a, b) -> { });
        assertEquals(1, map.get("a"));
        assertEquals(2, map.get("bb"));
        // A repeated key makes MapEntryConsumer throw IllegalStateException instead of overwriting
        // the entry.
        assertThrows(IllegalStateException.class, () -> Stream.of("a", "a").collect(HashMap::new, new MapEntryConsumer(s -> s, length), (a, b) -> { }));

        Map groups = new HashMap<>(Collections.singletonMap("k", "abc"));
        // MapFunctionWrapper rewrites each value of the map it receives, in place, and returns
        // that same map, so "abc" becomes 3.
        assertSame(groups, new MapFunctionWrapper(length).apply(groups));
        assertEquals(3, groups.get("k"));
        // Both BiFunction helpers apply the function to the second argument, so "abc" gives 3;
        // andThen then adds 1 here and 2 below.
        assertEquals(4, new CollectBiFunction(length).andThen(n -> (Integer) n + 1).apply("k", "abc"));
        assertEquals(5, new BiFunctionWrapper(length).andThen(n -> (Integer) n + 2).apply("k", "abc"));

        List<String> seen = new ArrayList<>();
        // ChainedIntConsumer runs its two consumers in order for each int, and andThen adds a
        // third after them.
        IntStream.range(0, 2).forEach(new ChainedIntConsumer(i -> seen.add("first " + i), i -> seen.add("second " + i)).andThen(i -> seen.add("after " + i)));
        assertEquals(Arrays.asList("first 0", "second 0", "after 0", "first 1", "second 1", "after 1"), seen);

        long[] longs = new long[4];
        // Stores fn(i) at index i, so index 3 receives 30.
        IntStream.range(0, 4).forEach(new LongArrayIntConsumer(longs, i -> i * 10L));
        assertArrayEquals(new long[] { 0, 10, 20, 30 }, longs);

        ArrayBlockingQueue queue = new ArrayBlockingQueue(1);
        CompletableFuture future = new CompletableFuture();
        // Used as a handle callback, QueueFutureCompletion puts the completed future itself into
        // the queue and returns null, which becomes the result of handled.
        CompletableFuture handled = future.handle(new QueueFutureCompletion(queue, future));
        future.complete("done");
        assertSame(future, queue.peek());
        assertNull(handled.join());
    }

    @Test
    public void predicatesCombine() {
        // NullCheckPredicate is true for null, so its negation is false.
        assertTrue(NullCheckPredicate.instance.test(null));
        assertFalse(NullCheckPredicate.instance.negate().test(null));
        assertTrue(new ValuePredicate("a").test("a"));
        // ValuePredicate compares by equality, null included, so "a" does not match null but null
        // matches null.
        assertFalse(new ValuePredicate("a").test(null));
        assertTrue(new ValuePredicate(null).test(null));
        assertTrue(new ValuePredicate("a").or(NullCheckPredicate.instance).test(null));
        assertFalse(new ValuePredicate("a").and(NullCheckPredicate.instance).test("a"));
        // SafeStringPredicate gives false for both strings tried. It casts its input to String, so
        // an Integer throws ClassCastException.
        assertFalse(SafeStringPredicate.instance.test("https://example.org"));
        assertTrue(SafeStringPredicate.instance.negate().test("x"));
        assertThrows(ClassCastException.class, () -> SafeStringPredicate.instance.test(1));
    }

    @Test
    public void oggFactoryGivesAnOggExtractorByBothOverloads() {
        // Both createExtractors overloads must return exactly one OggExtractor, with or without a
        // URI.
        Extractor[] plain = OggExtractorsFactory.oggFactory.createExtractors();
        Extractor[] byUri = OggExtractorsFactory.oggFactory.createExtractors(Uri.parse("https://example.org/a.ogg"), Collections.emptyMap());
        assertEquals(1, plain.length);
        assertTrue(plain[0] instanceof OggExtractor);
        assertEquals(1, byUri.length);
        assertTrue(byUri[0] instanceof OggExtractor);
    }

    @Test
    public void graphNeighbors() {
        MutableGraph<String> graph = GraphBuilder.directed().build();
        graph.putEdge("a", "b");
        graph.putEdge("c", "b");
        // The predecessors of b are the sources of its incoming edges, a and c.
        assertEquals(ImmutableSet.of("a", "c"), GraphNeighbors.predecessorsOf(graph, "b"));
        assertEquals(ImmutableSet.of("b"), GraphNeighbors.successorsOf(graph, "a"));
        // Guava refuses a node that is not in the graph with IllegalArgumentException rather than
        // returning an empty set.
        assertThrows(IllegalArgumentException.class, () -> GraphNeighbors.successorsOf(graph, "z"));
    }
}
