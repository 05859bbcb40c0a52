/*
 * Batches writes to one private SharedPreferences file through chainable calls. The put methods
 * stage values, doSave copies them into the editor and applies it, and the get methods read the
 * preferences directly. Because reads bypass the staged maps, a value that has been put but not
 * yet saved is invisible to the getters and to has. The file is opened through the application
 * context, so every instance works on the same preferences.
 */
package i2mobile.com.br.espnsync.infra.toolbox;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Puts are staged in per-type maps and reach the preferences only on doSave. remove and removeAll
 * go straight to the shared editor and take effect on the next commitChanges or doSave; both
 * also drop what they remove from the staged maps.
 */
public class SharePreferenceHelper {

    private static final String SHAREPREFERENCE_NAME = "espnSyncSharePreference";

    private Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;


    /**
     * The staged maps are emptied only by remove and removeAll, so each doSave writes again every
     * value staged since construction and not removed since.
     */
    private Map<String, Boolean> booleans;
    private Map<String, Float> floats;
    private Map<String, Integer> ints;
    private Map<String, Long> longs;
    private Map<String, String> strings;

    public SharePreferenceHelper(Context context) {
        booleans = new HashMap<>();
        floats = new HashMap<>();
        ints = new HashMap<>();
        longs = new HashMap<>();
        strings = new HashMap<>();

        this.context = context;
        this.sharedPreferences = this.context.getApplicationContext().getSharedPreferences(SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
        // One editor serves the instance's whole life; removals and saved puts accumulate in it
        // until commitChanges applies them.
        this.editor = sharedPreferences.edit();
    }

    public SharePreferenceHelper doSave() {
        Iterator iterator;
        String key;

        // The maps are written in a fixed order, so when one key is staged in two maps the later
        // put wins: putInt("k", 1) then putString("k", "x") stores the String "x".
        iterator = this.booleans.keySet().iterator();
        while (iterator.hasNext()) {
            key = (String) iterator.next();
            this.editor.putBoolean(key, this.booleans.get(key));
        }

        iterator = this.floats.keySet().iterator();
        while (iterator.hasNext()) {
            key = (String) iterator.next();
            this.editor.putFloat(key, this.floats.get(key));
        }

        iterator = this.ints.keySet().iterator();
        while (iterator.hasNext()) {
            key = (String) iterator.next();
            this.editor.putInt(key, this.ints.get(key));
        }

        iterator = this.longs.keySet().iterator();
        while (iterator.hasNext()) {
            key = (String) iterator.next();
            this.editor.putLong(key, this.longs.get(key));
        }

        iterator = this.strings.keySet().iterator();
        while (iterator.hasNext()) {
            key = (String) iterator.next();
            this.editor.putString(key, this.strings.get(key));
        }

        this.commitChanges();
        return this;
    }

    public SharePreferenceHelper putInt(String key, Integer value) {
        // A null value is ignored rather than staged, so it neither writes nor deletes the key;
        // use remove to delete it.
        if (value != null)
            this.ints.put(key, value);
        return this;
    }

    public SharePreferenceHelper putString(String key, String value) {
        if (value != null)
            this.strings.put(key, value);
        return this;
    }

    public SharePreferenceHelper putFloat(String key, Float value) {
        if (value != null)
            this.floats.put(key, value);
        return this;
    }

    public SharePreferenceHelper putBoolean(String key, Boolean value) {
        if (value != null)
            this.booleans.put(key, value);
        return this;
    }

    public SharePreferenceHelper putLong(String key, Long value) {
        if (value != null)
            this.longs.put(key, value);
        return this;
    }

    public SharePreferenceHelper remove(String key) {
        // Dropping the key from the staged maps keeps a later doSave from writing it back after
        // the removal.
        if (key != null) {
            this.editor.remove(key);
            this.booleans.remove(key);
            this.floats.remove(key);
            this.ints.remove(key);
            this.longs.remove(key);
            this.strings.remove(key);
        }
        return this;
    }

    /**
     * On commit the editor applies clear before any puts, whatever the call order, so the staged
     * values are dropped too.
     */
    public SharePreferenceHelper removeAll() {
        editor.clear();
        booleans.clear();
        floats.clear();
        ints.clear();
        longs.clear();
        strings.clear();
        return this;
    }

    public SharePreferenceHelper commitChanges() {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // no success result comes back.
        this.editor.apply();
        return this;
    }

    public String getString(final String key) {
        // A missing key returns the empty string; the other getters without a default likewise
        // return 0, 0L, 0F or false.
        return this.sharedPreferences.getString(key, "");
    }

    public String getString(final String key, final String defValue) {
        return this.sharedPreferences.getString(key, defValue);
    }

    public int getInt(final String key) {
        // A key stored under another type makes SharedPreferences throw ClassCastException, and
        // the same holds for every getter here.
        return this.sharedPreferences.getInt(key, 0);
    }

    public int getInt(final String key, final int defValue) {
        return this.sharedPreferences.getInt(key, defValue);
    }

    public long getLong(final String key) {
        return this.sharedPreferences.getLong(key, 0L);
    }

    public boolean getBoolean(final String key, final boolean defValue) {
        return this.sharedPreferences.getBoolean(key, defValue);
    }

    public boolean getBoolean(final String key) {
        return this.sharedPreferences.getBoolean(key, false);
    }

    public float getFloat(final String key) {
        return this.sharedPreferences.getFloat(key, 0F);
    }

    public boolean has(final String key) {
        // Reports only saved or applied keys, not ones still staged.
        return this.sharedPreferences.contains(key);
    }
}
