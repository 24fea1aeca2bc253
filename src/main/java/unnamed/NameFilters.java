/*
 * Builds fastjson2 NameFilter lambdas that chain two filters, rename keys by a
 * PropertyNamingStrategy through BeanUtils.fieldName, or rename keys by a plain function.
 */
package unnamed;

import com.alibaba.fastjson2.PropertyNamingStrategy;
import com.alibaba.fastjson2.filter.NameFilter;
import com.alibaba.fastjson2.util.BeanUtils;

import java.util.function.Function;

public final class NameFilters {

    public static NameFilter chain(final NameFilter left, final NameFilter right) {
        // Both filters receive the original object and value; only the name flows from left into
        // right.
        return (object, name, value) -> right.process(object, left.process(object, name, value), value);
    }

    public static NameFilter namingStrategyFilter(final PropertyNamingStrategy namingStrategy) {
        return (object, name, value) -> {
            return BeanUtils.fieldName(name, namingStrategy.name());
        };
    }

    public static NameFilter functionFilter(final Function<String, String> function) {
        return (object, name, value) -> function.apply(name);
    }
}
