/*
 * A BiFunction that ignores its result argument and, whatever Throwable it is given, adds the
 * stored future to the stored queue and returns null.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;

import java9.util.concurrent.CompletableFuture;
import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * 辅助类
 */
public final class QueueFutureCompletion implements BiFunction {

    public final ArrayBlockingQueue queue;

    public final CompletableFuture future;

    public QueueFutureCompletion(ArrayBlockingQueue queue, CompletableFuture future) {
        this.queue = queue;
        this.future = future;
    }

    @Override
    public BiFunction andThen(Function after) {
        return BiFunction.super.andThen(after);
    }

    @Override
    public final Object apply(Object t, Object u) {
        // The cast throws ClassCastException if u is neither a Throwable nor null.
        Throwable ex = (Throwable) u;
        // ArrayBlockingQueue.add throws IllegalStateException when the queue is full, so its
        // capacity must cover every future that can be added.
        this.queue.add(this.future);
        return null;
    }
}
