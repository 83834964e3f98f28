// Stand-in for SnappyDB's store interface com.snappydb.DB (its native store cannot load on the JVM host):
// the members SafeKeyValueStore implements and calls.
package com.snappydb;

import java.io.Serializable;

public interface DB {

    void put(String key, Serializable value) throws SnappydbException;

    void put(String key, Serializable[] array) throws SnappydbException;

    void putInt(String key, int value) throws SnappydbException;

    void del(String key) throws SnappydbException;

    <T extends Serializable> T get(String key, Class<T> clazz) throws SnappydbException;

    <T extends Serializable> T[] getArray(String key, Class<T> clazz) throws SnappydbException;

    int getInt(String key) throws SnappydbException;
}
