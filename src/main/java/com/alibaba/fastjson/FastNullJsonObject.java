package com.alibaba.fastjson;

import android.util.Pair;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.Map;

public class FastNullJsonObject extends JSONObject {

    private FastJsonMsg mFastJsonMsg = null; //封装项目特有的消息
    /**
     * Built on the first typed getter call and then returned to every typed getter, getBytes
     * included.
     */
    private Pair mPair = null;

    public FastNullJsonObject(FastJsonMsg fastJsonMsg) {
        mFastJsonMsg = fastJsonMsg;
    }

    @Override
    public FastNullJsonObject getJSONObject(String key) {
        // Returns itself for any key, so a chain such as getJSONObject("a").getJSONObject("b")
        // stays on this same object.
        return this;
    }

    @Override
    public FastNullJsonArray getJSONArray(String key) {
        // Each call makes a new array that carries the same message, so arrays reached through
        // this object report the same message.
        return new FastNullJsonArray(mFastJsonMsg);
    }

    @Override
    public <T> Pair<T, FastJsonMsg> getObject(String key, Class<T> clazz) {
        return getPair();
    }

    @Override
    public Pair<Boolean, FastJsonMsg> getBoolean(String key) {
        return getPair();
    }

    @Override
    public Pair<byte[], FastJsonMsg> getBytes(String key) {
        return getPair();
    }

    @Override
    public Pair<Byte, FastJsonMsg> getByte(String key) {
        return getPair();
    }

    @Override
    public Pair<Short, FastJsonMsg> getShort(String key) {
        return getPair();
    }

    @Override
    public Pair<Integer, FastJsonMsg> getInt(String key) {
        return getPair();
    }

    @Override
    public Pair<Long, FastJsonMsg> getLong(String key) {
        return getPair();
    }

    @Override
    public Pair<Float, FastJsonMsg> getFloat(String key) {
        return getPair();
    }

    @Override
    public Pair<Double, FastJsonMsg> getDouble(String key) {
        return getPair();
    }

    @Override
    public Pair<BigDecimal, FastJsonMsg> getBigDecimal(String key) {
        return getPair();
    }

    @Override
    public Pair<BigInteger, FastJsonMsg> getBigInteger(String key) {
        return getPair();
    }

    @Override
    public Pair<String, FastJsonMsg> getString(String key) {
        return getPair();
    }

    @Override
    public Pair<Date, FastJsonMsg> getDate(String key) {
        return getPair();
    }

    /**
     * Lazily creates the pair once. Its first value is null, so getBoolean(k).first is null and
     * not false.
     */
    private Pair getPair(){
        if (mPair == null){
            mPair = new Pair(null, mFastJsonMsg);
        }

        return mPair;
    }

    /**
     * Ignores the key and the value and returns this object, not a previous value.
     */
    @Override
    public Object put(String key, Object value) {
        return this;
    }

    @Override
    public void putAll(Map<? extends String, ? extends Object> m) {
    }

    @Override
    public FastNullJsonObject fluentPut(String key, Object value) {
        return this;
    }


    @Override
    public Object clone() {
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        return false;
    }

    /**
     * Returns this object for any method, proxy and arguments passed in, so a call routed here
     * gets back this object.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return this;
    }
}
