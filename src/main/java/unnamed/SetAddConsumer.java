/*
 * Accumulator singleton that adds one element to a LinkedHashSet, which keeps first-insertion
 * order and ignores duplicates.
 */
package unnamed;

import java.util.LinkedHashSet;

import java9.util.function.BiConsumer;

/**
 * 辅助类
 */
public final class SetAddConsumer implements BiConsumer {
    public static final SetAddConsumer instance = new SetAddConsumer();

    @Override
    public final void accept(Object t, Object u) {
        ((LinkedHashSet) t).add(u);
    }

    @Override
    public BiConsumer andThen(BiConsumer after) {
        return BiConsumer.super.andThen(after);
    }
}
