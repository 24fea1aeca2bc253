package unnamed;

import java9.util.function.IntConsumer;

/**
 * 辅助类
 */
public final class ChainedIntConsumer implements IntConsumer {
    /**
     * Held by reference, and both consumers are passed on each call in this order.
     */
    public final IntConsumer first;
    public final IntConsumer second;

    public ChainedIntConsumer(IntConsumer first, IntConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(int i) {
        // Passes first, then second, then the value to IntConsumerDefaults.accept.
        IntConsumerDefaults.accept(this.first, this.second, i);
    }

    @Override
    public IntConsumer andThen(IntConsumer after) {
        // Further chaining wraps this instance and goes through IntConsumerDefaults.
        return IntConsumerDefaults.andThen(this, after);
    }
}
