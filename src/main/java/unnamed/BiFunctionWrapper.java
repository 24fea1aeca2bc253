package unnamed;

import java9.util.function.BiFunction;
import java9.util.function.Function;
import java9.util.stream.Collectors;

/**
 * 辅助类
 */
public final class BiFunctionWrapper implements BiFunction {

    /**
     * Held by reference; each apply passes it with both arguments to Collectors.F.
     */
    public final Function function;

    public BiFunctionWrapper(Function function) {
        this.function = function;
    }

    @Override
    public BiFunction andThen(Function after) {
        // Composition is done by BiFunctionDefaults, with this applied before after.
        return BiFunctionDefaults.andThen(this, after);
    }

    @Override
    public final Object apply(Object t, Object u) {
        // Both arguments pass through uncast, so their types are checked only inside Collectors.F.
        return Collectors.F(function, t, u);
    }
}
