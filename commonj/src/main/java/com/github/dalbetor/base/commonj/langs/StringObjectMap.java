/*
 * Wraps one String-keyed map of arbitrary values and forwards the usual Map operations to it,
 * while the factory methods pick the backing type: HashMap, ConcurrentHashMap or TreeMap. The
 * typed getters read the raw value and convert it on each call. Numbers are narrowed, strings are
 * parsed and booleans are stringified, so a key holding 42 or "42" both read back as the int 42.
 * All state lives in the single backing map.
 */
package com.github.dalbetor.base.commonj.langs;

import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;

public class StringObjectMap {


    private static final int DEFAULT_SIZE = 8;

    /**
     * Its implementation decides iteration order, thread safety and null handling;
     * ConcurrentHashMap rejects null keys and values.
     */
    private final Map<String, Object> map;


    public static StringObjectMap create() {
        return create(DEFAULT_SIZE);
    }

    public static StringObjectMap create(int initialCapacity) {
        return new StringObjectMap(initialCapacity, false);
    }

    public static StringObjectMap create(Map<String, ? extends Object> objectMap) {
        return new StringObjectMap(new HashMap<>(objectMap));
    }


    public static StringObjectMap createSorted() {

        return createSorted(Collections.emptyMap());
    }


    public static StringObjectMap createSorted(Comparator<String> comparator) {
        return createSorted(Collections.emptyMap(), comparator);
    }


    public static StringObjectMap createSorted(Map<String, ? extends Object> objectMap) {
        return createSorted(objectMap, null);
    }

    /**
     * A null comparator makes the TreeMap use natural String order. Entries are copied in, so
     * later changes to objectMap are not seen here.
     */
    public static StringObjectMap createSorted(Map<String, ? extends Object> objectMap, Comparator<String> comparator) {

        var treeMap = new TreeMap<String, Object>(comparator);
        treeMap.putAll(objectMap);
        return new StringObjectMap(treeMap);
    }

    public static StringObjectMap createSafe() {
        return createSafe(DEFAULT_SIZE);
    }

    public static StringObjectMap createSafe(int initialCapacity) {
        return new StringObjectMap(initialCapacity, true);
    }

    public static StringObjectMap createSafe(Map<String, ? extends Object> objectMap) {
        return new StringObjectMap(new ConcurrentHashMap<>(objectMap));
    }

    public StringObjectMap(int initialCapacity, boolean threadSafe) {
        this.map = threadSafe ? new ConcurrentHashMap<>(initialCapacity) : new HashMap<>(initialCapacity);
    }

    public StringObjectMap() {
        this(DEFAULT_SIZE, false);
    }

    public StringObjectMap(boolean threadSafe) {
        this(DEFAULT_SIZE, threadSafe);
    }

    /**
     * Keeps the given map itself, without copying, so the caller and this object share every later
     * change.
     */
    public StringObjectMap(Map<String, Object> objectMap) {
        this.map = objectMap;
    }

    public void put(String key, Object value) {
        map.put(key, value);
    }

    public Object get(String key) {
        return map.get(key);
    }



    public boolean isEmpty() {
        return map.isEmpty();
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public Set<String> keySet() {
        return map.keySet();
    }

    public Object getOrDefault(String key, Object defaultValue) {
        return map.getOrDefault(key, defaultValue);
    }

    public Object computeIfAbsent(String key, Function<String, Object> mappingFunction) {
        return map.computeIfAbsent(key, mappingFunction);
    }

    public Object computeIfPresent(String key, BiFunction<String, Object, Object> remappingFunction) {
        return map.computeIfPresent(key, remappingFunction);
    }

    public Object putIfAbsent(String key, Object value) {
        return map.putIfAbsent(key, value);
    }

    public void putAll(Map<String, Object> m) {
        map.putAll(m);
    }

    public Object remove(String key) {
        return map.remove(key);
    }

    public boolean remove(String key, Object value) {
        return map.remove(key, value);
    }

    public Object replace(String key, Object value) {
        return map.replace(key, value);
    }

    public boolean replace(String key, Object oldValue, Object newValue) {
        return map.replace(key, oldValue, newValue);
    }

    /**
     * This is a read-only view rather than a snapshot, so later puts on this object show through
     * it.
     */
    public Map<String, Object> toMap() {
        return Collections.unmodifiableMap(map);
    }

    @Override
    public String toString() {
        return map.toString();
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    /**
     * Compares backing maps entry by entry, so a sorted and a hash-backed instance with the same
     * entries are equal, consistent with hashCode delegating to the map.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StringObjectMap)) {
            return false;
        }
        var m = (StringObjectMap) o;
        return map.equals(m.toMap());

    }




    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException at the caller's assignment
     * rather than here.
     */
    public <T> T getAsClass(String key) {
        return (T) map.get(key);
    }

    /**
     * Any non-Boolean value is converted to a string and parsed, and only "true" in any case gives
     * true. A missing key, the number 1 or "yes" all give false.
     */
    public boolean getAsBoolean(String key) {

        Object value = map.get(key);

        if (isBoolean(value)) {
            return (boolean) value;
        } else {
            return Boolean.parseBoolean(getAsString(key));
        }

    }

    /**
     * A value that is neither Number nor Boolean is cast directly, so a missing key yields null
     * and any other type throws ClassCastException.
     */
    public String getAsString(String key) {

        Object value = map.get(key);

        if (isNumber(value)) {
            return getAsNumber(key).toString();
        } else if (isBoolean(value)) {
            return value.toString();
        } else {
            return (String) value;
        }

    }



    /**
     * A string is wrapped in LazilyParsedNumber, which parses only when a value method is called,
     * so bad text fails later rather than here. Other non-Number types throw ClassCastException.
     */
    public Number getAsNumber(String key) {
        Object value = map.get(key);
        return value instanceof String ? new LazilyParsedNumber((String) value) : (Number) value;
    }

    /**
     * Other values go through toString, so a Double 0.1 becomes exactly 0.1 rather than its binary
     * expansion. A missing key throws NullPointerException.
     */
    public BigDecimal getAsBigDecimal(String key) {
        Object value = map.get(key);
        return value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());

    }

    public BigInteger getAsBigInteger(String key) {
        Object value = map.get(key);
        return value instanceof BigInteger ? (BigInteger) value : new BigInteger(value.toString());
    }

    public int getAsInt(String key) {

        Object value = map.get(key);

        // Numbers narrow by truncation, so 3.9 gives 3. Strings are parsed strictly, so "3.9" or a
        // stored Boolean throws NumberFormatException.
        return isNumber(value) ? getAsNumber(key).intValue() : Integer.parseInt(getAsString(key));
    }

    public byte getAsByte(String key) {

        Object value = map.get(key);

        // byteValue wraps instead of failing, so a stored 300 gives 44, while the string "300"
        // throws NumberFormatException.
        return isNumber(value) ? getAsNumber(key).byteValue() : Byte.parseByte(getAsString(key));
    }

    public short getAsShort(String key) {

        Object value = map.get(key);

        return isNumber(value) ? getAsNumber(key).shortValue() : Short.parseShort(getAsString(key));
    }

    public long getAsLong(String key) {

        Object value = map.get(key);

        return isNumber(value) ? getAsNumber(key).longValue() : Long.parseLong(getAsString(key));
    }

    public float getAsFloat(String key) {

        Object value = map.get(key);

        return isNumber(value) ? getAsNumber(key).floatValue() : Float.parseFloat(getAsString(key));
    }

    public double getAsDouble(String key) {

        Object value = map.get(key);

        return isNumber(value) ? getAsNumber(key).doubleValue() : Double.parseDouble(getAsString(key));
    }

    /**
     * Takes the first character of the string form, so 42 gives '4'. An empty string throws
     * StringIndexOutOfBoundsException and a missing key throws NullPointerException.
     */
    public char getAsCharacter(String key) {
        return getAsString(key).charAt(0);
    }

    public boolean isNumber(Object value) {
        return value instanceof Number;
    }

    public boolean isBoolean(Object value) {
        return value instanceof Boolean;
    }

    public boolean isString(String value) {
        return value instanceof String;
    }


}
