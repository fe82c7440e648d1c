package com.tencent.k12.common.misc;

/**
 * 按引用对象比较的弱引用，remove(new WeakReference<>(obj)) 可以移除同一对象的引用。
 */
public class WeakReference<T> extends java.lang.ref.WeakReference<T> {

    /**
     * Kept from construction so the hash stays the same after the referent is collected.
     */
    private final int hash;

    public WeakReference(T referent) {
        super(referent);
        hash = referent == null ? 0 : System.identityHashCode(referent);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof java.lang.ref.WeakReference)) {
            return false;
        }
        T self = get();
        return self != null && self == ((java.lang.ref.WeakReference<?>) o).get();
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
