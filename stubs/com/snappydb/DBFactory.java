// Stand-in for SnappyDB's factory com.snappydb.DBFactory (its native store cannot load on the JVM host):
// opens a store kept on disk, one serialized file per key under folder/name.
package com.snappydb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.net.URLEncoder;

public class DBFactory implements DB {

    private final File dir;

    private DBFactory(File dir) {
        this.dir = dir;
    }

    public static DB open(String folder, String name) throws SnappydbException {
        File dir = new File(folder, name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("cannot open store " + dir);
        }
        return new DBFactory(dir);
    }

    private File file(String key) throws SnappydbException {
        if (key == null || key.isEmpty()) {
            throw new SnappydbException("null or empty key");
        }
        try {
            return new File(dir, "k" + URLEncoder.encode(key, "UTF-8"));
        } catch (Exception e) {
            throw new SnappydbException(e.toString());
        }
    }

    /**
     * Each value is one Java-serialized file per key, so it must be Serializable all the way down.
     * SnappyDB instead keeps values in a native LevelDB store serialized with Kryo.
     */
    private synchronized void write(String key, Object value) throws SnappydbException {
        File f = file(key);
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
            try {
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            throw new SnappydbException(e.toString());
        }
    }

    private synchronized Object read(String key) throws SnappydbException {
        File f = file(key);
        if (!f.isFile()) {
            throw new SnappydbException("no value for " + key);
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new SnappydbException(e.toString());
        }
    }

    @Override
    public void put(String key, Serializable value) throws SnappydbException {
        write(key, value);
    }

    @Override
    public void put(String key, Serializable[] array) throws SnappydbException {
        write(key, array);
    }

    @Override
    public void putInt(String key, int value) throws SnappydbException {
        write(key, value);
    }

    @Override
    public synchronized void del(String key) throws SnappydbException {
        file(key).delete();
    }

    @Override
    public <T extends Serializable> T get(String key, Class<T> clazz) throws SnappydbException {
        try {
            return clazz.cast(read(key));
        } catch (ClassCastException e) {
            throw new SnappydbException(e.toString());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Serializable> T[] getArray(String key, Class<T> clazz) throws SnappydbException {
        try {
            Object[] stored = (Object[]) read(key);
            T[] result = (T[]) Array.newInstance(clazz, stored.length);
            System.arraycopy(stored, 0, result, 0, stored.length);
            return result;
        } catch (RuntimeException e) {
            throw new SnappydbException(e.toString());
        }
    }

    @Override
    public int getInt(String key) throws SnappydbException {
        try {
            return (Integer) read(key);
        } catch (ClassCastException e) {
            throw new SnappydbException(e.toString());
        }
    }
}
