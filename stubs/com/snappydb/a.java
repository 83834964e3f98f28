// Stand-in for SnappyDB's store interface com.snappydb.a (its native store cannot load on the JVM host):
// the members SafeKeyValueStore implements and calls.
package com.snappydb;

import java.io.Serializable;

public interface a {

    void a(String key, Serializable value) throws SnappydbException;

    void a(String key, Serializable[] array) throws SnappydbException;

    void a(String key, int value) throws SnappydbException;

    /** Deletes the key. */
    void a(String key) throws SnappydbException;

    <T extends Serializable> T a(String key, Class<T> clazz) throws SnappydbException;

    <T extends Serializable> T[] b(String key, Class<T> clazz) throws SnappydbException;

    /** Reads an int. */
    int b(String key) throws SnappydbException;
}
