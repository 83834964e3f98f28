/*
 * Wraps a SnappyDB DB so that callers never see SnappydbException: writes of null delete the key,
 * and failed reads fall back to null or 0. ObjectListCache reads and writes through it via
 * CacheHelper.getStore.
 */
package com.dalneno.foregroundpaper.mainbundle.cache;

import com.snappydb.SnappydbException;
import com.snappydb.DB;

import java.io.Serializable;

/**
 * Delegates to the wrapped store, printing and swallowing its exceptions.
 */
public class SafeKeyValueStore implements DB {
    private DB store;

    public SafeKeyValueStore(DB store) {
        this.store = store;
    }

    @Override
    public void put(String key, Serializable value) {
        try {
            // Storing null removes the key, so a later get of that key yields null.
            if (value == null) {
                store.del(key);
            } else {
                store.put(key, value);
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void put(String key, Serializable[] array) {
        try {
            // Same null-means-delete rule for arrays; ObjectListCache.load treats a null array
            // from getArray as no stored list.
            if (array == null) {
                store.del(key);
            } else {
                store.put(key, array);
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void putInt(String key, int value) {
        try {
            store.putInt(key, value);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void del(String key) {
        try {
            store.del(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T extends Serializable> T get(String key, Class<T> clazz) {
        T result = null;
        try {
            result = store.get(key, clazz);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public <T extends Serializable> T[] getArray(String key, Class<T> clazz) {
        T[] result = null;
        try {
            result = store.getArray(key, clazz);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int getInt(String key) {
        // A failed read returns 0, which callers can't tell apart from a stored 0.
        int result = 0;
        try {
            result = store.getInt(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return result;
    }
}
