package com.dalneno.foregroundpaper.mainbundle.cache;

import com.snappydb.SnappydbException;
import com.snappydb.a;

import java.io.Serializable;

/**
 * Delegates to the wrapped store, printing and swallowing its exceptions.
 */
public class SafeKeyValueStore implements a {
    private a store;

    public SafeKeyValueStore(a store) {
        this.store = store;
    }

    @Override
    public void a(String key, Serializable value) {
        try {
            // A null value is never handed to the store; it goes to the single-key call instead.
            if (value == null) {
                store.a(key);
            } else {
                store.a(key, value);
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(String key, Serializable[] array) {
        try {
            // Same null rule as the single-value overload above.
            if (array == null) {
                store.a(key);
            } else {
                store.a(key, array);
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(String key, int value) {
        try {
            store.a(key, value);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(String key) {
        try {
            store.a(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T extends Serializable> T a(String key, Class<T> clazz) {
        // Failure and a missing key both come back as null, so callers cannot tell them apart.
        T result = null;
        try {
            result = store.a(key, clazz);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public <T extends Serializable> T[] b(String key, Class<T> clazz) {
        T[] result = null;
        try {
            result = store.b(key, clazz);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int b(String key) {
        // Returns 0 on failure, which looks the same as a stored 0.
        int result = 0;
        try {
            result = store.b(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return result;
    }
}
