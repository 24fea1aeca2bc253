package unnamed;

import java.util.Map;

import java9.util.function.BiConsumer;
import java9.util.function.Function;
import java9.util.stream.Collectors;

/**
 * 辅助类
 */
public final class MapEntryConsumer implements BiConsumer {

    /**
     * Both functions are held by reference and passed together on every accept.
     */
    public final Function keyFunction;

    public final Function valueFunction;

    // The toMap accumulator for the two functions, built once and not on every accept.
    private final BiConsumer accumulator;

    public MapEntryConsumer(Function keyFunction, Function valueFunction) {
        this.keyFunction = keyFunction;
        this.valueFunction = valueFunction;
        this.accumulator = Collectors.toMap(keyFunction, valueFunction).accumulator();
    }

    @Override
    public final void accept(Object t, Object u) {
        // The first argument must be a Map, or the cast throws; the element goes to the toMap
        // accumulator unchanged, which throws IllegalStateException on a repeated key.
        this.accumulator.accept((Map) t, u);
    }

    @Override
    public BiConsumer andThen(BiConsumer after) {
        return BiConsumer.super.andThen(after);
    }
}
