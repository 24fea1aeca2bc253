/*
 * Stateless combiner singleton that merges one LinkedHashSet into another, keeping first-seen
 * order and skipping duplicates.
 */
package unnamed;

import java.util.LinkedHashSet;

import java9.util.function.BiConsumer;

/**
 * 辅助类
 */
public final class AddAllConsumer implements BiConsumer {
    public static final AddAllConsumer instance = new AddAllConsumer();

    /**
     * The first set is changed in place, and the second is left as it is; arguments that are not
     * LinkedHashSet make the casts throw ClassCastException.
     */
    @Override
    public final void accept(Object t, Object u) {
        ((LinkedHashSet) t).addAll((LinkedHashSet) u);
    }

    @Override
    public BiConsumer andThen(BiConsumer after) {
        return BiConsumer.super.andThen(after);
    }
}
