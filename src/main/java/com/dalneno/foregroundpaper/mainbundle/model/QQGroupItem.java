/*
 * Serializable plain holder of three public strings: name, uri, key.
 */
package com.dalneno.foregroundpaper.mainbundle.model;

import java.io.Serializable;

public class QQGroupItem implements Serializable {
    public String name;
    public String uri;
    public String key;
}
