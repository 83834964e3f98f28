// Stand-in for SnappyDB's com.snappydb.SnappydbException (its native store cannot load on the JVM host).
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }
}
