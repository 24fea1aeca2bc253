/*
 * Builds fastjson 1.x NameFilter lambdas. One feeds the first filter's output name into the
 * second, and the other renames keys with fastjson2's BeanUtils.fieldName using the strategy's
 * name().
 */
package unnamed;

import com.alibaba.fastjson.PropertyNamingStrategy;
import com.alibaba.fastjson.serializer.NameFilter;
import com.alibaba.fastjson2.util.BeanUtils;

public final class NamingStrategyFilters {
    public static NameFilter chain(final NameFilter first, final NameFilter second) {
        return (object, name, value) -> second.process(object, first.process(object, name, value), value);
    }

    public static NameFilter namingStrategyFilter(final PropertyNamingStrategy namingStrategy) {
        return (object, key, value) -> BeanUtils.fieldName(key, namingStrategy.name());
    }
}
