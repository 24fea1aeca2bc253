package unnamed;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * 辅助类
 */
public final class BiFunctionWrapper implements BiFunction {

    /**
     * Held by reference; each apply gives it the second argument.
     */
    public final Function function;

    public BiFunctionWrapper(Function function) {
        this.function = function;
    }

    @Override
    public BiFunction andThen(Function after) {
        // This is applied before after.
        return BiFunction.super.andThen(after);
    }

    @Override
    public final Object apply(Object t, Object u) {
        // The second argument passes through uncast, so its type is checked only inside the function.
        return function.apply(u);
    }
}
