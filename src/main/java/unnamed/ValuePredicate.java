package unnamed;

import androidx.core.util.Predicate;

/**
 * 辅助类
 */
public final class ValuePredicate implements Predicate {

    /**
     * This is the fixed value every tested object is compared against, set once at construction.
     */
    public final Object value;

    public ValuePredicate(Object value) {
        this.value = value;
    }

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
        // The stored value goes first and the tested object second in the call to
        // PredicateUtils.isEqual.
        return PredicateUtils.isEqual(this.value, t);
    }
}
