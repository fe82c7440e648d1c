/*
 * Stands in for a FastJson when a lookup fails, carrying the FastJsonMsg that explains why. Every
 * typed getter, by key or by index, returns one Pair holding a null value and that message, which
 * FastJsonUtil.isSuccess and getResultMsg can then read. Both getJson overloads return this same
 * object, so a chain of lookups keeps the first failure. Mutators store nothing, and list views
 * come back empty rather than null.
 */
package com.alibaba.fastjson;

import android.util.Pair;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class FastNullJson extends FastJson {
    /**
     * Built on first use by nullResult and then returned by every typed getter, so all calls on
     * one instance hand back the same Pair object.
     */
    private Pair cachedPair = null;
    /**
     * The failure reason given at construction, such as code 7 for a missing key from
     * FastJson.getJson; it is the second element of each Pair this object returns.
     */
    private FastJsonMsg msg;
    /**
     * Runs the no-argument FastJson constructor implicitly, so both inner containers stay null and
     * inherited methods such as size (-1), isEmpty (true) and containsKey (false) fall into their
     * null branches.
     */
    public FastNullJson(FastJsonMsg msg){
        this.msg=msg;
    }

    @Override
    public FastJson getJson(String key) {
        // Returning this lets getJson("a").getJson("b").getInt("c") carry the first failure's
        // message through to the end instead of creating new ones.
        return this;
    }

    @Override
    public FastJson getJson(int index) {
        return this;
    }

    @Override
    public Object clone() {
        // No copy is made: the clone is this very instance and shares its message and cached Pair.
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return false;
    }

    @Override
    public <T> Pair<T,FastJsonMsg> getObject(String key, Class<T> clazz) {
        return nullResult();
    }

    @Override
    public Pair<byte[],FastJsonMsg> getBytes(String key) {
        return nullResult();
    }

    @Override
    public Pair<Boolean,FastJsonMsg> getBoolean(String key) {
        return nullResult();
    }

    @Override
    public Pair<Byte,FastJsonMsg> getByte(String key) {
        return nullResult();
    }

    @Override
    public Pair<Short,FastJsonMsg> getShort(String key) {
        return nullResult();
    }

    @Override
    public Pair<Integer,FastJsonMsg> getInt(String key) {
        return nullResult();
    }

    @Override
    public Pair<Long,FastJsonMsg> getLong(String key) {
        return nullResult();
    }

    @Override
    public Pair<Float,FastJsonMsg> getFloat(String key) {
        return nullResult();
    }

    @Override
    public Pair<Double,FastJsonMsg> getDouble(String key) {
        return nullResult();
    }

    @Override
    public Pair<BigDecimal,FastJsonMsg> getBigDecimal(String key) {
        return nullResult();
    }

    @Override
    public Pair<BigInteger,FastJsonMsg> getBigInteger(String key) {
        return nullResult();
    }

    @Override
    public Pair<String,FastJsonMsg> getString(String key) {
        return nullResult();
    }

    @Override
    public Pair<Date,FastJsonMsg> getDate(String key) {
        return nullResult();
    }

    // lazily created result with a null value and the failure message
    private Pair nullResult(){
        // The value slot is null, so the one raw Pair fits the unchecked return type of every
        // getter, whether Pair<Integer,FastJsonMsg> or Pair<Date,FastJsonMsg>.
        if(cachedPair==null){
            cachedPair=new Pair(null,msg);
        }
        return cachedPair;
    }

    @Override
    public Object put(String key, Object value) {
        // Nothing is stored, and callers get this instance back in place of a previous value.
        return this;
    }

    @Override
    public FastJson fluentPut(String key, Object value) {
        return this;
    }

    @Override
    public void putAll(Map<? extends String, ? extends Object> m) {}

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return this;
    }

    @Override
    public void setRelatedArray(Object relatedArray){}

    @Override
    public void setComponentType(Type componentType) {}

    @Override
    public boolean add(Object e) {
        return false;
    }

    @Override
    public boolean remove(Object o) {
        return false;
    }

    @Override
    public boolean addAll(Collection<? extends Object> c) {
        return false;
    }

    @Override
    public boolean addAll(int index, Collection<? extends Object> c) {
        return false;
    }

    @Override
    public Object set(int index, Object element) {
        // Returns this instance, not a replaced element, and changes nothing; remove(int) behaves
        // the same way.
        return this;
    }

    @Override
    public void add(int index, Object element) {}

    @Override
    public FastJson fluentAdd(Object e) {
        return this;
    }

    @Override
    public Object remove(int index) {
        return this;
    }

    @Override
    public ListIterator<Object> listIterator(int index) {
        // Gives an empty iterator instead of the inherited null. The no-argument listIterator()
        // and iterator() do the same.
        List<Object> objArrayList=new ArrayList<>();
        return objArrayList.listIterator();
    }

    @Override
    public ListIterator<Object> listIterator() {
        return listIterator(0);
    }

    @Override
    public Iterator<Object> iterator() {
        return listIterator(0);
    }

    @Override
    public List<Object> subList(int fromIndex, int toIndex) {
        // A new empty list on each call, whatever the bounds, so no index check takes place.
        return new ArrayList<>();
    }

    @Override
    public Object get(int index) {
        return null;
    }

    @Override
    public <T> Pair<T,FastJsonMsg> getObject(int index, Class<T> clazz) {
        return nullResult();
    }

    @Override
    public Pair<Boolean,FastJsonMsg> getBoolean(int index) {
        return nullResult();
    }

    @Override
    public Pair<Byte,FastJsonMsg> getByte(int index) {
        return nullResult();
    }

    @Override
    public Pair<Short,FastJsonMsg> getShort(int index) {
        return nullResult();
    }

    @Override
    public Pair<Integer,FastJsonMsg> getInt(int index) {
        return nullResult();
    }

    @Override
    public Pair<Long,FastJsonMsg> getLong(int index) {
        return nullResult();
    }

    @Override
    public Pair<Float,FastJsonMsg> getFloat(int index) {
        return nullResult();
    }

    @Override
    public Pair<Double,FastJsonMsg> getDouble(int index) {
        return nullResult();
    }

    @Override
    public Pair<BigDecimal,FastJsonMsg> getBigDecimal(int index) {
        return nullResult();
    }

    @Override
    public Pair<BigInteger,FastJsonMsg> getBigInteger(int index) {
        return nullResult();
    }

    @Override
    public Pair<String,FastJsonMsg> getString(int index) {
        return nullResult();
    }

    @Override
    public Pair<Date,FastJsonMsg> getDate(int index) {
        return nullResult();
    }

}
