package unnamed;

import java.util.Map;

import java9.util.function.Function;
import java9.util.Maps;

/**
 * 辅助类
 */
public final class MapFunctionWrapper implements Function {

    /**
     * Held by reference; each apply replaces every value of the input map with its result.
     */
    public final Function function;

    public MapFunctionWrapper(Function function) {
        this.function = function;
    }

    @Override
    public Function andThen(Function after) {
        return Function.super.andThen(after);
    }

    @Override
    public final Object apply(Object t) {
        // The input must be a Map, or the cast throws ClassCastException.
        Map map = (Map) t;
        Maps.replaceAll(map, new BiFunctionWrapper(function));
        return map;
    }

    @Override
    public Function compose(Function before) {
        return Function.super.compose(before);
    }
}
