package com.alibaba.fastjson;

import android.util.Pair;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * wrapper of the JSONObject/JSONArray of the alibaba fastjson, the results of the getXXX() methods are encapsulated to Pair<> with a FastJsonMsg.
 * compared with the JSON/JSONObject/JSONArray, it helps to avoid JSONException as much as possible.<br>
 */
public class FastJson {

    /**
     *     JsonObject
     */
    public static final int JSON_OBJECT=0;
    /**
     *     JsonArray
     */
    public static final int JSON_ARRAY=1;

    private JSONObject jsonObject=null;//the related JsonObject
    private JSONArray jsonArray=null;//the related JsonArray

    /**
     * Both containers stay null, so key and index getters give code 5 and size() gives -1.
     */
    public FastJson(){}

    /**
     *    The constructor function, a JsonArray is always created, and a JsonObject too when type is 0.
     * @param type ＝0, JsonObject;=1, JsonArray;
     */
    public FastJson(int type){
        // Any type other than 0 yields only a JsonArray. With type 0 both containers exist: key
        // methods use the object and index methods the array. getInnerJson, size, isEmpty and
        // clone report only the object.
        if(type==0){
            this.jsonObject=new JSONObject();
        }
        this.jsonArray=new JSONArray();
    }

    /**
     *    the constructor function
     */
    public FastJson(JSONObject jsonObject) {
        // The instance is wrapped, not copied, so changes through either reference are shared. A
        // null argument leaves both containers null.
        this.jsonObject = jsonObject;
    }

    public FastJson(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    /**
     *    to query the FastJson by key, if the value is not JSONObject/JSONArray, the method will try to parse the value, and if the value can parsed to FastJson, return the FastJson, otherwise return the FastNullJson.<br>
     *    <font color="red" size="3">notes:</font><br>
     *    the method is related to JsonObject, and it is unrelated to JsonArray.<br>
     * @param key of the related value<br>
     * @return FastJson,or FastNullJson<br>
     */
    public FastJson getJson(String key) {
        // Code 7 marks a missing container, key or index, and code 8 a value that is present but
        // does not become JSON. The result is never null, so lookups can be chained.
        if (jsonObject == null) {
            FastJsonMsg msg = new FastJsonMsg(7, "JsonObject is null");
            return new FastNullJson(msg);
        } else {
            Object obj = jsonObject.get(key);
            if (obj instanceof FastJson) {
                // A FastJson stored as a value through put() is unwrapped to its inner JSON and
                // then handled like a plain JSONObject or JSONArray. A stored FastNullJson has no
                // inner JSON, so it lands in the "not existed" branch below.
                obj = ((FastJson) obj).getInnerJson();
            }
            if (obj == null) {
                FastJsonMsg msg = new FastJsonMsg(7, "the key: " + key + " is not existed. ");
                return new FastNullJson(msg);
            }

            if (obj instanceof JSONObject) {
                return new FastJson((JSONObject) obj);
            } else if (obj instanceof JSONArray) {
                return new FastJson((JSONArray)obj);
            } else {
                FastJsonMsg msg = new FastJsonMsg(8, "the value of the key: " + key + " is not FastJson. ");

                Object json;
                // Only string values are parsed as JSON text. For example, the string {"a":1}
                // becomes a FastJson over a JSONObject, while a parse exception or a scalar result
                // such as 5 ends in the code-8 null object. getJson(int) has no parsing step.
                if(obj instanceof String){
                    try {
                        json = JSON.parse((String) obj);
                    }catch (Exception e){
                        return new FastNullJson(msg);
                    }
                    if(json instanceof JSONObject){
                        return new FastJson((JSONObject) json);
                    }else if(json instanceof JSONArray){
                        return new FastJson((JSONArray)json);
                    }else{
                        json = JSON.toJSON(json);
                    }
                }else{
                    // Non-string values go through JSON.toJSON, and only a JSONObject or JSONArray
                    // result is wrapped. Anything else, null included, gives code 8.
                    json = JSON.toJSON(obj);
                }

                if (json == null) {
                    return new FastNullJson(msg);
                }else if(json instanceof JSONObject) {
                    return new FastJson((JSONObject) json);
                }else if(json instanceof JSONArray){
                    return new FastJson((JSONArray) json);
                }else{
                    return new FastNullJson(msg);
                }
            }
        }
    }

    /**
     *    To query the FastJson by index, if the value is not JSONObject/JSONArray, the method will return the FastNullJson.<br>
     *    <font color="red" size="3">notes:</font><br>
     *    the method is related to JsonArray, and it is unrelated to JsonObject.<br>
     * @param index of the related value<br>
     * @return FastJson,or FastNullJson<br>
     */
    public FastJson getJson(int index) {
        // Only the two error branches assign this; a found element always returns directly.
        FastJson fastJson=null;

        if (jsonArray == null) {
            FastJsonMsg msg = new FastJsonMsg(7, "JsonArray is null");
            fastJson = new FastNullJson(msg);
        } else if (index < jsonArray.size() && index >= 0) {
            Object obj = jsonArray.get(index);
            if (obj instanceof FastJson) {
                obj = ((FastJson) obj).getInnerJson();
            }

            if (obj instanceof JSONObject) {
                return new FastJson((JSONObject) obj);
            }else if (obj instanceof JSONArray) {
                return new FastJson((JSONArray)obj);
            } else {
                FastJsonMsg msg = new FastJsonMsg(8, "the value of the index: " + index + " is not FastJson. ");

                // Unlike getJson(String), string elements are not parsed here. An element is
                // wrapped only if JSON.toJSON turns it into a JSONObject or JSONArray; otherwise
                // the result is code 8.
                Object json = JSON.toJSON(obj);
                if (json == null) {
                    return new FastNullJson(msg);
                }else if(json instanceof JSONObject) {
                    return new FastJson((JSONObject) json);
                }else if(json instanceof JSONArray){
                    return new FastJson((JSONArray) json);
                }else{
                    return new FastNullJson(msg);
                }
            }
        } else {
            FastJsonMsg msg = new FastJsonMsg(7, "the index: " + index + " is not existed. ");
            fastJson = new FastNullJson(msg);
        }

        return fastJson;
    }

    /**
     *    this method gets the inner JsonObject/JsonArray
     */
    private JSON getInnerJson(){
        // The object takes precedence when both containers exist. The result is null only when
        // neither does.
        return jsonObject!=null ? jsonObject : jsonArray!=null ? jsonArray : null;
    }

    /**
     *    this method will mark the related JsonObject/JsonArray, and need not to be encapsulated.<br>
     */
    public int size() {
        // -1 means nothing is wrapped, which keeps it apart from an empty container, whose size is
        // 0.
        return jsonObject!=null ? jsonObject.size() : (jsonArray!=null ? jsonArray.size() : -1);
    }

    /**
     *    this method will mark the related JsonObject/JsonArray, and need not to be encapsulated.<br>
     */
    public boolean isEmpty() {
        // A wrapper holding neither container counts as empty.
        return jsonObject!=null ? jsonObject.isEmpty() : (jsonArray!=null ? jsonArray.isEmpty() : true);
    }

    /**
     *    this method will mark the related JsonObject/JsonArray, and need not to be encapsulated.<br>
     */
    public void clear() {
        // Both containers are checked, so a type-0 instance loses its object entries and its array
        // entries.
        if(jsonObject!=null) {
            jsonObject.clear();
        }
        if(jsonArray!=null) {
            jsonArray.clear();
        }
    }

    /**
     *    this method returns a new FastJson wrapping the same JsonObject/JsonArray.<br>
     */
    @Override
    public Object clone() {
        // Shallow copy: the new wrapper shares the same container, so edits through either are
        // visible in both. When both containers exist only the object is carried over. With
        // nothing wrapped, the result is null.
        if(jsonObject!=null) {
            return new FastJson(jsonObject);
        }else if(jsonArray!=null){
            return new FastJson(jsonArray);
        }else{
            return null;
        }
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public boolean containsKey(Object key) {
        return jsonObject!=null ? jsonObject.containsKey(key) : false;
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public boolean containsValue(Object value) {
        return jsonObject!=null ? jsonObject.containsValue(value) : false;
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Object get(Object key) {
        return jsonObject!=null ? jsonObject.get(key) : null;
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public <T> Pair<T,FastJsonMsg> getObject(String key, Class<T> clazz) {
        // Without a JsonObject this gives code 5. Otherwise the JSONObject's own pair is returned
        // unchanged, and the other key getters follow the same pattern.
        return jsonObject==null ? objectNullResult() : jsonObject.getObject(key,clazz);
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Pair<byte[],FastJsonMsg> getBytes(String key) {
        return jsonObject==null ? objectNullResult() : jsonObject.getBytes(key);
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Pair<Boolean,FastJsonMsg> getBoolean(String key) {
        return jsonObject==null ? objectNullResult() : jsonObject.getBoolean(key);
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Pair<Byte,FastJsonMsg> getByte(String key) {
        return jsonObject==null ? objectNullResult() : jsonObject.getByte(key);
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Pair<Short,FastJsonMsg> getShort(String key) {
        return jsonObject==null ? objectNullResult() : jsonObject.getShort(key);
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Pair<Integer,FastJsonMsg> getInt(String key) {
        return jsonObject==null ? objectNullResult() : jsonObject.getInt(key);
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Pair<Long,FastJsonMsg> getLong(String key) {
        return jsonObject==null ? objectNullResult() : jsonObject.getLong(key);
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Pair<Float,FastJsonMsg> getFloat(String key) {
        return jsonObject==null ? objectNullResult() : jsonObject.getFloat(key);
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Pair<Double,FastJsonMsg> getDouble(String key) {
        return jsonObject==null ? objectNullResult() : jsonObject.getDouble(key);
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Pair<BigDecimal,FastJsonMsg> getBigDecimal(String key) {
        return jsonObject==null ? objectNullResult() : jsonObject.getBigDecimal(key);
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Pair<BigInteger,FastJsonMsg> getBigInteger(String key) {
        return jsonObject==null ? objectNullResult() : jsonObject.getBigInteger(key);
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Pair<String,FastJsonMsg> getString(String key) {
        return jsonObject==null ? objectNullResult() : jsonObject.getString(key);
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Pair<Date,FastJsonMsg> getDate(String key) {
        return jsonObject==null ? objectNullResult() : jsonObject.getDate(key);
    }

    /**
     *    mark the JsonObject is null
     */
    private <T> Pair<T,FastJsonMsg> objectNullResult(){
        // Code 5 marks a key getter called on a wrapper with no JsonObject. Each call builds a new
        // pair whose value is null.
        FastJsonMsg msg = new FastJsonMsg(5, "JsonObject is null");
        return new Pair<T,FastJsonMsg>(null, msg);
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Object put(String key, Object value) {
        // Without an object this returns null, the same as putting a new key, so the two cases
        // look alike to a caller.
        return jsonObject!=null ? jsonObject.put(key,value) : null;
    }

    /**
     *    this method will mark the JsonObject-Related, and need to be encapsulated.<br>
     */
    public FastJson fluentPut(String key, Object value) {
        // Without a JsonObject nothing is stored, but this is still returned so a chain continues.
        // fluentAdd behaves the same for the array.
        if(jsonObject!=null) {
            jsonObject.fluentPut(key, value);
        }
        return this;
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public void putAll(Map<? extends String, ? extends Object> m) {
        if(jsonObject!=null) {
            jsonObject.putAll(m);
        }
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Object removeKey(Object key) {
        return jsonObject!=null ? jsonObject.remove(key) : null;
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Set<String> keySet() {
        // Gives null rather than an empty set when no object is wrapped, as do values(),
        // entrySet() and getInnerMap().
        return jsonObject!=null ? jsonObject.keySet() : null;
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Collection<Object> values() {
        return jsonObject!=null ? jsonObject.values() : null;
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Set<Map.Entry<String, Object>> entrySet() {
        return jsonObject!=null ? jsonObject.entrySet() : null;
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return jsonObject!=null ? jsonObject.invoke(proxy, method, args) : null;
    }

    /**
     *    this method will mark the JsonObject-Related, and need not to be encapsulated.<br>
     */
    public Map<String, Object> getInnerMap() {
        return jsonObject!=null ? jsonObject.getInnerMap() : null;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Object getRelatedArray(){
        return jsonArray!=null ? jsonArray.getRelatedArray() : null;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public void setRelatedArray(Object relatedArray){
        if(jsonArray!=null) {
            jsonArray.setRelatedArray(relatedArray);
        }
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Type getComponentType() {
        return jsonArray!=null ? jsonArray.getComponentType() : null;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public void setComponentType(Type componentType) {
        if(jsonArray!=null) {
            jsonArray.setComponentType(componentType);
        }
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public boolean contains(Object o) {
        return jsonArray!=null ? jsonArray.contains(o) : false;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Iterator<Object> iterator() {
        // Gives null, not an empty iterator, when no array is wrapped. listIterator() behaves the
        // same way.
        return jsonArray!=null ? jsonArray.iterator() : null;
    }

    /**
     *   this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Object[] toArray() {
        return jsonArray!=null ? jsonArray.toArray() : null;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public <T> T[] toArray(T[] a) {
        return jsonArray!=null ? jsonArray.toArray(a) : null;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public boolean add(Object e) {
        return jsonArray!=null ? jsonArray.add(e) : false;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public boolean remove(Object o) {
        return jsonArray!=null ? jsonArray.remove(o) : false;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public boolean containsAll(Collection<?> c) {
        return jsonArray!=null ? jsonArray.containsAll(c) : false;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public boolean addAll(Collection<? extends Object> c) {
        return jsonArray!=null ? jsonArray.addAll(c) : false;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public boolean addAll(int index, Collection<? extends Object> c) {
        return jsonArray!=null ? jsonArray.addAll(index,c) : false;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public boolean removeAll(Collection<?> c) {
        return jsonArray!=null ? jsonArray.removeAll(c) : false;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public boolean retainAll(Collection<?> c) {
        return jsonArray!=null ? jsonArray.retainAll(c) : false;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Object set(int index, Object element) {
        return jsonArray!=null ? jsonArray.set(index,element) : null;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public void add(int index, Object element) {
        if(jsonArray!=null) {
            jsonArray.add(index, element);
        }
    }

    /**
     *    this method will mark the JsonArray-Related, and need to be encapsulated.<br>
     */
    public FastJson fluentAdd(Object e) {
        if(jsonArray!=null) {
            jsonArray.fluentAdd(e);
        }
        return this;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Object remove(int index) {
        return jsonArray!=null ? jsonArray.remove(index) : null;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public int indexOf(Object o) {
        // Gives -1 without an array, the same value as "not found".
        return jsonArray!=null ? jsonArray.indexOf(o) : -1;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public int lastIndexOf(Object o) {
        return jsonArray!=null ? jsonArray.lastIndexOf(o) : -1;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public ListIterator<Object> listIterator() {
        return jsonArray!=null ? jsonArray.listIterator() : null;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public ListIterator<Object> listIterator(int index) {
        return jsonArray!=null ? jsonArray.listIterator(index) : null;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public List<Object> subList(int fromIndex, int toIndex) {
        return jsonArray!=null ? jsonArray.subList(fromIndex,toIndex) : null;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Object get(int index) {
        // This does no index check, unlike getJson(int).
        return jsonArray!=null ? jsonArray.get(index) : null;
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public <T> Pair<T,FastJsonMsg> getObject(int index, Class<T> clazz) {
        // Gives code 5 without a JsonArray; no index check is done here. The other index getters
        // follow the same pattern.
        return jsonArray==null ? arrayNullResult() : jsonArray.getObject(index,clazz);
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Pair<Boolean,FastJsonMsg> getBoolean(int index) {
        return jsonArray==null ? arrayNullResult() : jsonArray.getBoolean(index);
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Pair<Byte,FastJsonMsg> getByte(int index) {
        return jsonArray==null ? arrayNullResult() : jsonArray.getByte(index);
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Pair<Short,FastJsonMsg> getShort(int index) {
        return jsonArray==null ? arrayNullResult() : jsonArray.getShort(index);
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Pair<Integer,FastJsonMsg> getInt(int index) {
        return jsonArray==null ? arrayNullResult() : jsonArray.getInt(index);
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Pair<Long,FastJsonMsg> getLong(int index) {
        return jsonArray==null ? arrayNullResult() : jsonArray.getLong(index);
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Pair<Float,FastJsonMsg> getFloat(int index) {
        return jsonArray==null ? arrayNullResult() : jsonArray.getFloat(index);
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Pair<Double,FastJsonMsg> getDouble(int index) {
        return jsonArray==null ? arrayNullResult() : jsonArray.getDouble(index);
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Pair<BigDecimal,FastJsonMsg> getBigDecimal(int index) {
        return jsonArray==null ? arrayNullResult() : jsonArray.getBigDecimal(index);
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Pair<BigInteger,FastJsonMsg> getBigInteger(int index) {
        return jsonArray==null ? arrayNullResult() : jsonArray.getBigInteger(index);
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Pair<String,FastJsonMsg> getString(int index) {
        return jsonArray==null ? arrayNullResult() : jsonArray.getString(index);
    }

    /**
     *    this method will mark the JsonArray-Related, and need not to be encapsulated.<br>
     */
    public Pair<Date,FastJsonMsg> getDate(int index) {
        return jsonArray==null ? arrayNullResult() : jsonArray.getDate(index);
    }

    /**
     * mark that the JsonArray is null
     */
    private <T> Pair<T,FastJsonMsg> arrayNullResult(){
        // Uses the same code 5 as objectNullResult, so only the message tells which container was
        // missing.
        FastJsonMsg msg = new FastJsonMsg(5, "JsonArray is null");
        return new Pair<T,FastJsonMsg>(null, msg);
    }

}
