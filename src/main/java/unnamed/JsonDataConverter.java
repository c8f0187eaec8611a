/*
 * Converts objects to JSON and back through a supplied JsonParser, choosing from a DataInfo
 * whether the text holds a single value, a list, a map or a set. Collections are first parsed with
 * a generic element type, then each element is serialized and parsed again into the requested
 * class, turning generically parsed structures into typed ones.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class JsonDataConverter implements JsonCodec {
    public final JsonParser parser;

    public JsonDataConverter(JsonParser parser) {
        // A null parser is rejected at construction, and the field is final, so every method can
        // use it directly.
        if (parser == null) {
            throw new NullPointerException("Parser should not be null");
        } else {
            this.parser = parser;
        }
    }

    @Override
    public <T> String toJson(T data) {
        return data == null ? null : this.parser.serialize(data);
    }

    @Override
    public <T> T fromJson(String data, DataInfo info) throws Exception {
        // Null text returns null before info is checked, so a null info only throws when there is
        // data to parse.
        if (data == null) {
            return null;
        } else {
            Validator.checkNotNull("data info", info);
            Class first = info.firstType;
            Class second = info.secondType;
            // The type code is a char: '0' single value, '1' list, '2' map, '3' set; any other
            // code returns null.
            switch(info.type) {
                case '0':
                    return this.parseValue(data, first);
                case '1':
                    return this.parseList(data, first);
                case '2':
                    return this.parseMap(data, first, second);
                case '3':
                    return this.parseSet(data, first);
                default:
                    return null;
            }
        }
    }

    public final <T> T parseList(String data, Class<?> type) throws Exception {
        // A null element type returns an empty list without reading data.
        if (type == null) {
            return (T)new ArrayList();
        } else {
            List<T> list = this.parser.deserialize(data, new TypeHolder<List<T>>() {
            }.getType());

            for (int i = 0; i < list.size(); ++i) {
                // Each element is round-tripped through serialize and deserialize to convert it to
                // the requested type, and is replaced at the same index.
                list.set(i, this.parser.deserialize(this.parser.serialize(list.get(i)), type));
            }

            return (T) list;
        }
    }

    public final <K, V, T> T parseMap(String data, Class<?> keyType, Class<?> valueType) throws Exception {
        Map<K, V> keys = new HashMap();
        // Both key and value types are required; if either is null, an empty map is returned. Keys
        // that convert to equal values overwrite each other in the result.
        if (keyType != null && valueType != null) {
            Map<K, V> map = this.parser.deserialize(data, new TypeHolder<Map<K, V>>() {
            }.getType());
            Iterator iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry<K, V> entry = (Entry)iterator.next();
                K keyTemp = this.parser.deserialize(this.parser.serialize(entry.getKey()), keyType);
                V valueTemp = this.parser.deserialize(this.parser.serialize(entry.getValue()), valueType);
                keys.put(keyTemp, valueTemp);
            }
        }

        return (T) keys;
    }

    public final <T> T parseValue(String data, Class<?> type) throws Exception {
        return this.parser.deserialize(data, type);
    }

    public final <T> T parseSet(String data, Class<?> type) throws Exception {
        // Converted items go into a new HashSet, so items that become equal after conversion
        // collapse into one.
        Set<T> sets = new HashSet();
        if (type == null) {
            return (T) sets;
        } else {
            Set<T> set = this.parser.deserialize(data, new TypeHolder<Set<T>>() {
            }.getType());
            Iterator iterator = set.iterator();

            while(iterator.hasNext()) {
                T item = (T) iterator.next();
                sets.add(this.parser.deserialize(this.parser.serialize(item), type));
            }

            return (T) sets;
        }
    }
}
