/*
 * Process-wide singleton that opens SnappyDB stores by name, wraps each in SafeKeyValueStore and
 * hands them out by name.
 */
package com.dalneno.foregroundpaper.mainbundle.cache;

import com.dalneno.foregroundpaper.util.FileUtil;
import com.snappydb.SnappydbException;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import java.util.HashMap;
import java.util.Map;

public class StoreRegistry {
	private static final StoreRegistry INSTANCE = new StoreRegistry();
	public static StoreRegistry getInstance() {
		return INSTANCE;
	}
	
	private Map<String, SafeKeyValueStore> stores = new HashMap<String, SafeKeyValueStore>();
	
	private StoreRegistry() {
		
	}
	public void open(String folder, String name) {
        FileUtil.createDirectory(folder);
		SafeKeyValueStore store = get(name);
		// A name already open is reused as is, even if a different folder is passed; if opening
		// fails nothing is registered, so get keeps returning null.
		if(store == null) {
			try {
				DB db = DBFactory.open(folder, name);
                store = new SafeKeyValueStore(db);
			} catch (SnappydbException e) {
				e.printStackTrace();
			}
			if(store != null) {
				stores.put(name, store);
			}
		}
	}
	
	public SafeKeyValueStore get(String name) {
		if(name == null) {
			// default store name
			name = "KeyValueStore";
		}
		return stores.get(name);
	}
}
