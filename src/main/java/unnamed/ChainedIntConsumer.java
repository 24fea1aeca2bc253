/*
 * Feeds each int to two IntConsumer instances in a fixed order.
 */
package unnamed;

import java9.util.function.IntConsumer;

/**
 * 辅助类
 */
public final class ChainedIntConsumer implements IntConsumer {
    public final IntConsumer first;
    public final IntConsumer second;

    /**
     * No null check is made, so a null consumer shows up as a NullPointerException at the first
     * accept.
     */
    public ChainedIntConsumer(IntConsumer first, IntConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(int i) {
        // first accepts the value, then second.
        this.first.accept(i);
        // This runs only if first returned normally.
        this.second.accept(i);
    }

    @Override
    public IntConsumer andThen(IntConsumer after) {
        // Further chaining wraps this instance.
        return IntConsumer.super.andThen(after);
    }
}
