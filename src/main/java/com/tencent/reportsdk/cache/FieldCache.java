package com.tencent.reportsdk.cache;

import com.tencent.reportsdk.field.WrapperField;

import java.util.List;

/**
 * Persistent store of report fields waiting to be sent; state tells pending from in-flight ones.
 */
public interface FieldCache {
    void save(WrapperField field);

    void update(WrapperField field);

    void delete(WrapperField field);

    WrapperField get();

    void save(List<WrapperField> fields);

    void update(List<WrapperField> fields);

    void delete(List<WrapperField> fields);

    List<WrapperField> batchGet(int state, int fieldSize);

    List<WrapperField> batchGet(int state);

    int getCacheCount();
}
