/*
 * Stores values in a static map by key through weak references, so retrieve returns null both for
 * a key never saved and for a value that has already been garbage-collected.
 */
package i2mobile.com.br.espnsync.model.manager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Cache simples em memoria, com referencias fracas para os valores
 */
public class CacheManager {
    private static Map<String, WeakReference<Object>> cache = new HashMap<String, WeakReference<Object>>();

    public static void save(String chave, Object valor) {
        cache.put(chave, new WeakReference<Object>(valor));
    }

    public static Object retrieve(String chave) {
        WeakReference<Object> referencia = cache.get(chave);
        return referencia != null ? referencia.get() : null;
    }
}
