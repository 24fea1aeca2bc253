package unnamed;

import java9.util.function.IntConsumer;
import java9.util.function.IntToLongFunction;

/**
 * 辅助类
 */
public final class LongArrayIntConsumer implements IntConsumer {

    /**
     * The array is stored by reference, not copied, so the caller and this consumer share it.
     */
    public final long[] array;

    public final IntToLongFunction elementFunction;

    public LongArrayIntConsumer(long[] array, IntToLongFunction elementFunction) {
        this.array = array;
        this.elementFunction = elementFunction;
    }

    @Override
    public final void accept(int i) {
        // Each accept sets the element at the index to the function's value for it.
        this.array[i] = this.elementFunction.applyAsLong(i);
    }

    @Override
    public IntConsumer andThen(IntConsumer after) {
        return IntConsumer.super.andThen(after);
    }
}
