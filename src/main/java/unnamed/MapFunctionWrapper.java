package unnamed;

import java.util.Map;

import java9.util.function.Function;
import java9.util.stream.Collectors;

/**
 * 辅助类
 */
public final class MapFunctionWrapper implements Function {

    /**
     * Held by reference; each apply passes it with the input map to Collectors.B.
     */
    public final Function function;

    public MapFunctionWrapper(Function function) {
        this.function = function;
    }

    @Override
    public Function andThen(Function after) {
        // Composition runs through FunctionDefaults.
        return FunctionDefaults.andThen(this, after);
    }

    @Override
    public final Object apply(Object t) {
        // The input must be a Map, or the cast throws ClassCastException.
        return Collectors.B(function, (Map) t);
    }

    @Override
    public Function compose(Function before) {
        return FunctionDefaults.compose(this, before);
    }
}
