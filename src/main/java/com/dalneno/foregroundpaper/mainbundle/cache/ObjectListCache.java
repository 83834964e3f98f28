/*
 * Mirrors an ordered list of serializable items in the shared key-value store, where the list key
 * holds an array of item keys and each item sits under its prefix plus id. The in-memory keys and
 * items lists stay index-aligned, and each add or remove writes the item, then rewrites the whole
 * key array.
 */
package com.dalneno.foregroundpaper.mainbundle.cache;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ObjectListCache<T extends Serializable> {
    protected List<T> items = new ArrayList<T>();
    protected List<String> keys = new ArrayList<String>();

    private String listKey;
    private String keyPrefix;

    public ObjectListCache(String listKey, String keyPrefix) {
        this.listKey = listKey;
        this.keyPrefix = keyPrefix;
    }

    public synchronized void load() {
        String[] keys = CacheHelper.getStore().getArray(listKey, String.class);
        if (keys != null) {
            this.keys.clear();
            this.keys.addAll(Arrays.asList(keys));

            items.clear();
            Class<T> itemClass = getItemClass();
            for (String key : keys) {
                T item = CacheHelper.getStore().get(key, itemClass);
                // An unreadable item's key is dropped and the key array saved again at once; the
                // loop walks the loaded array, so removing from the list doesn't disturb it.
                if (item == null) {
                    //数据有问题，从key列表中删除该值
                    this.keys.remove(key);
                    saveKeys();
                } else {
                    items.add(item);
                }
            }
        }
    }

    protected void addById(long id, T item, int index) {
        addItem("" + id, item, index);
    }

    protected void addItem(String key, T item, int index) {
        if (item == null) {
            return;
        }
        key = keyFor(key);

        CacheHelper.getStore().put(key, item);
        // Out-of-range indexes append: with 3 keys, index -1 or 3 adds at the end. A key already
        // present is added again to both lists while its stored value is overwritten.
        if (index < 0 || index >= keys.size()) {
            items.add(item);
            keys.add(key);
        } else {
            items.add(index, item);
            keys.add(index, key);
        }

        saveKeys();
    }

    public void removeAt(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }

        T item = items.get(index);
        deleteItem(item);
    }

    public abstract void deleteItem(T item);

    protected void removeById(long id, T item) {
        removeItem("" + id, item);
    }

    protected void removeItem(String key, T item) {
        if (item == null || TextUtils.isEmpty(key)) {
            return;
        }
        key = keyFor(key);

        CacheHelper.getStore().del(key);
        // items.remove matches by equals and keys.remove takes the first match, so each drops at
        // most one entry.
        items.remove(item);
        keys.remove(key);

        saveKeys();
    }

    public T getById(long id) {
        return getItem(keyFor("" + id));
    }

    /**
     * Expects the full stored key, prefix included, unlike getById, and reads from the store
     * rather than the in-memory list.
     */
    public T getItem(String key) {
        return CacheHelper.getStore().get(key, getItemClass());
    }

    private String keyFor(String key) {
        return keyPrefix + key;
    }

    private void saveKeys() {
        String[] keys = new String[this.keys.size()];
        CacheHelper.getStore().put(listKey, this.keys.toArray(keys));
    }

    public List<T> getItems() {
        return items;
    }

    protected abstract Class<T> getItemClass();
}
