/*
 * Encodes an object to a JSON string in two steps: findSerializer turns it into a simple value, a
 * collection or a map using the first matching serializer in a fixed list, then encode renders
 * that result with the org.json.alipay classes. Any other result type, or an object no serializer
 * handles, raises IllegalArgumentException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class JsonEncoder {
    /**
     * Order matters: the first serializer whose canSerialize accepts the class and returns
     * non-null wins, so the bean serializer is only tried after all the others.
     */
    public static List<Serializer> serializers = new ArrayList();

    static {
        serializers.add(new SimpleValueSerializer());
        serializers.add(new DateSerializer());
        serializers.add(new EnumSerializer());
        serializers.add(new CollectionSerializer());
        serializers.add(new MapSerializer());
        serializers.add(new ArraySerializer());
        serializers.add(new BeanSerializer());
    }

    public static String encode(Object obj) {
        if (obj == null) {
            return null;
        } else {
            Object info = findSerializer(obj);
            String result = "";
            if (TypeUtils.isPrimitive(info.getClass())) {
                result = org.json.alipay.b.c(info.toString());
            } else if (Collection.class.isAssignableFrom(info.getClass())) {
                List<?> src = (List)info;
                org.json.alipay.a array = new org.json.alipay.a(src);
                result = array.toString();
            } else {
                if (!Map.class.isAssignableFrom(info.getClass())) {
                    throw new IllegalArgumentException("Unsupported Class : " + info.getClass());
                }

                Map<?, ?> src = (Map)info;
                org.json.alipay.b object = new org.json.alipay.b(src);
                result = object.toString();
            }

            return result;
        }
    }

    // Returns the first non-null result of a serializer that accepts the object's class.
    public static Object findSerializer(Object obj) {
        if (obj == null) {
            return null;
        }
        for (Serializer serializer : serializers) {
            if (serializer.canSerialize(obj.getClass())) {
                Object target = serializer.serialize(obj);
                if (target != null) {
                    return target;
                }
            }
        }
        // Reached when no serializer accepts the class or every accepting one returns null.
        throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());
    }
}
