package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

import java.util.Map;

/**
 * The app's own key-value store on SharedPreferences. It needs no SDK: with(context).init() binds
 * it to the application early, and before that it falls back to the application blankj Utils
 * knows. Booleans, numbers and strings are stored as they are; any other object is stored as Gson
 * JSON together with its class name, so get() gives back an object of the same class.
 */
public final class CacheSp {

    private static final String FILE_NAME = "cache_sp";

    /** Suffix of the key that holds the class name of a JSON-stored object. */
    private static final String CLASS_SUFFIX = "#class";

    private static final Gson GSON = new Gson();

    private static final CacheSp INSTANCE = new CacheSp();

    private static volatile SharedPreferences prefs;

    private static Context pendingContext;

    private CacheSp() {
    }

    public static CacheSp with(Context context) {
        pendingContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return INSTANCE;
    }

    /** Opens the store for the context given to with(). */
    public void init() {
        Context context = pendingContext != null ? pendingContext : Utils.getApp();
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        SharedPreferences p = prefs;
        if (p == null) {
            synchronized (CacheSp.class) {
                if (prefs == null) {
                    prefs = Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
                }
                p = prefs;
            }
        }
        return p;
    }

    /** Stores the value; null removes the key. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.remove(key + CLASS_SUFFIX);
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, GSON.toJson(value));
            editor.putString(key + CLASS_SUFFIX, value.getClass().getName());
        }
        editor.apply();
    }

    /** The stored value, or null when the key is missing. */
    public static <T> T get(String key) {
        return get(key, null);
    }

    /**
     * The stored value, or defValue when the key is missing or holds another type. With a String
     * default any stored value is returned as its text.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        Map<String, ?> all = prefs().getAll();
        Object value = all.get(key);
        if (value == null) return defValue;
        Object className = all.get(key + CLASS_SUFFIX);
        if (className instanceof String && value instanceof String) {
            try {
                Object obj = GSON.fromJson((String) value, Class.forName((String) className));
                if (defValue instanceof String && !(obj instanceof String)) {
                    return (T) String.valueOf(obj);
                }
                return (T) obj;
            } catch (Exception e) {
                return defValue;
            }
        }
        if (defValue == null || defValue.getClass().isInstance(value)) {
            return (T) value;
        }
        if (defValue instanceof String) {
            return (T) value.toString();
        }
        return defValue;
    }

    public static Boolean getBoolean(String key, Boolean defValue) {
        return get(key, defValue);
    }

    public static void putBoolean(String key, Boolean value) {
        put(key, value);
    }

    public static String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).remove(key + CLASS_SUFFIX).apply();
    }
}
