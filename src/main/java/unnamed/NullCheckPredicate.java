package unnamed;

import androidx.core.util.Predicate;

/**
 * 辅助类
 */
public final class NullCheckPredicate implements Predicate {
    public static final NullCheckPredicate instance = new NullCheckPredicate();

    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateUtils.or(this, other);
    }

    @Override
    public final boolean test(Object t) {
        return PredicateUtils.isNull(t);
    }
}
