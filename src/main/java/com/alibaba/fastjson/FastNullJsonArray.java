package com.alibaba.fastjson;

import android.util.Pair;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

public class FastNullJsonArray extends JSONArray {

    /**
     * Passed into every Pair this array hands out and into each FastNullJsonObject made by
     * getJSONObject.
     */
    private FastJsonMsg mFastJsonMsg = null; //封装项目特有的消息
    /**
     * Starts as null and is filled by getPair on the first typed getter call; later calls reuse
     * it.
     */
    private Pair mPair = null;

    public FastNullJsonArray(FastJsonMsg fastJsonMsg) {
        mFastJsonMsg = fastJsonMsg;
    }

    @Override
    public void setRelatedArray(Object array) {
    }

    @Override
    public void setComponentType(Type componentType) {
    }

    /**
     * Returns this array instead of the element that was replaced, because nothing is stored.
     */
    @Override
    public Object set(int index, Object element) {
        return this;
    }

    @Override
    public void add(int index, Object element) {
    }

    @Override
    public boolean remove(Object o) {
        return false;
    }

    /**
     * Returns this array instead of a removed element; the index is never checked, so any value,
     * negative ones included, is accepted.
     */
    @Override
    public Object remove(int index) {
        return this;
    }

    /**
     * The index is ignored and the iterator runs over a new empty list, so hasNext() is false at
     * once.
     */
    @Override
    public ListIterator<Object> listIterator(int index) {
        List<Object> list = new ArrayList<>();
        return list.listIterator();
    }

    @Override
    public List<Object> subList(int fromIndex, int toIndex) {
        return new ArrayList<>();
    }

    @Override
    public boolean add(Object e) {
        return false;
    }

    @Override
    public FastNullJsonArray fluentAdd(Object e) {
        return this;
    }

    @Override
    public boolean addAll(Collection<? extends Object> c) {
        return false;
    }

    @Override
    public boolean addAll(int index, Collection<? extends Object> c) {
        return false;
    }

    /**
     * Returns null for any index without a bounds check, so get(-1) and get(100) both give null.
     */
    @Override
    public Object get(int index) {
        return null;
    }

    /**
     * Each call builds a new object, but all of them carry this array's message, so the message
     * follows the lookup chain.
     */
    @Override
    public FastNullJsonObject getJSONObject(int index) {
        return new FastNullJsonObject(mFastJsonMsg);
    }

    @Override
    public FastNullJsonArray getJSONArray(int index) {
        return this;
    }

    /**
     * The raw Pair is returned through an unchecked conversion. For example, getInt(3).first is
     * null, so callers must test first for null before they unbox it, and read second to get the
     * message.
     */
    @Override
    public <T> Pair<T, FastJsonMsg> getObject(int index, Class<T> clazz) {
        return getPair();
    }

    @Override
    public Pair<Boolean, FastJsonMsg> getBoolean(int index) {
        return getPair();
    }

    @Override
    public Pair<Byte, FastJsonMsg> getByte(int index) {
        return getPair();
    }

    @Override
    public Pair<Short, FastJsonMsg> getShort(int index) {
        return getPair();
    }

    @Override
    public Pair<Integer, FastJsonMsg> getInt(int index) {
        return getPair();
    }

    @Override
    public Pair<Long, FastJsonMsg> getLong(int index) {
        return getPair();
    }

    @Override
    public Pair<Float, FastJsonMsg> getFloat(int index) {
        return getPair();
    }

    @Override
    public Pair<Double, FastJsonMsg> getDouble(int index) {
        return getPair();
    }

    @Override
    public Pair<BigDecimal, FastJsonMsg> getBigDecimal(int index) {
        return getPair();
    }

    @Override
    public Pair<BigInteger, FastJsonMsg> getBigInteger(int index) {
        return getPair();
    }

    @Override
    public Pair<String, FastJsonMsg> getString(int index) {
        return getPair();
    }

    @Override
    public Pair<Date, FastJsonMsg> getDate(int index) {
        return getPair();
    }

    /**
     * Lazily builds Pair(null, mFastJsonMsg) once. Every typed getter on this instance then
     * returns that same object, whatever type its signature declares.
     */
    private Pair getPair(){
        if (mPair == null){
            mPair = new Pair(null, mFastJsonMsg);
        }

        return mPair;
    }

    /**
     * No copy is made; the clone is this instance.
     */
    @Override
    public Object clone() {
        return this;
    }

    /**
     * Gives false for any argument, this instance included.
     */
    @Override
    public boolean equals(Object obj) {
        return false;
    }
}
