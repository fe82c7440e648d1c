/*
 * Pairs a timestamp with a vote type; equality and hash both use exactly these two fields.
 */
package com.tencent.k12.module.txvideoplayer.classlive.vote;

public class VoteRecord {
    public long timeStamp;
    public int type;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VoteRecord that = (VoteRecord) o;

        if (timeStamp != that.timeStamp) return false;
        return type == that.type;

    }

    @Override
    public int hashCode() {
        return hashOf(timeStamp, type);
    }

    /**
     * The arguments are boxed and folded as 31 * result + hash. timeStamp 5 and type 1 give 31 + 5
     * = 36, then 36 * 31 + 1 = 1117.
     */
    private static int hashOf(Object... a) {
        if (a == null)
            return 0;

        int result = 1;

        for (Object element : a)
            result = 31 * result + (element == null ? 0 : element.hashCode());

        return result;
    }
}
