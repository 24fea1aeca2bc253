package unnamed;

import java9.util.function.BiFunction;
import java9.util.function.Function;
import java9.util.stream.Collectors;

/**
 * 辅助类
 */
public final class CollectBiFunction implements BiFunction {

    /**
     * Held by reference; each apply passes it with both arguments to Collectors.e0.
     */
    public final Function function;

    public CollectBiFunction(Function function) {
        this.function = function;
    }

    @Override
    public BiFunction andThen(Function after) {
        // Composition runs through BiFunctionDefaults, with this applied before after.
        return BiFunctionDefaults.andThen(this, after);
    }

    @Override
    public final Object apply(Object t, Object u) {
        // Both arguments pass through uncast.
        return Collectors.e0(this.function, t, u);
    }
}
