/*
 * Plain data holder for one annex segment: id, url, size, type and begin and end times.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

public class AnnexSegment {
    public String id;
    public String url;
    public long size;
    public int type;
    public long bgTime;
    public long endTime;

    @Override
    public String toString() {
        return "AnnexSegment{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", size=" + size +
                ", type=" + type +
                ", bgtime=" + bgTime +
                ", endtime=" + endTime +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AnnexSegment that = (AnnexSegment) o;
        // Equality compares only size, type, bgTime and endTime, so id and url play no part in it.
        return size == that.size &&
                type == that.type &&
                bgTime == that.bgTime &&
                endTime == that.endTime;
    }

    @Override
    public int hashCode() {
        return hashOf(id, url, size, type, bgTime, endTime);
    }

    /**
     * Combines the values as 31 times the running result plus each element's hash, with null
     * counting as 0. For example, two nulls give 31*1+0=31 and then 31*31+0=961. A null array
     * returns 0.
     */
    private static int hashOf(Object... values) {
        if (values == null) {
            return 0;
        }

        int result = 1;
        for (Object element : values)
        {
            int elementHash = (element == null ? 0 : element.hashCode());
            result = (31 * result + elementHash);
        }
        return result;
    }

}
