package com.dalneno.foregroundpaper.mainbundle.cache;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectListCacheTest {

    private static ObjectListCache<String> cache() {
        return new ObjectListCache<String>("TestIds", "Test_") {
            @Override
            public void deleteItem(String item) {
            }

            @Override
            protected Class<String> getItemClass() {
                return String.class;
            }
        };
    }

    /** Keys whose item is missing or of another type are dropped on load, and the key list is saved without them. */
    @Test
    public void loadDropsUnreadableKeys() {
        ObjectListCache<String> saved = cache();
        for (String key : new String[]{"a", "b", "c", "d"}) {
            saved.addItem(key, key.toUpperCase(), -1);
        }
        CacheHelper.getStore().a("Test_b", 7);
        CacheHelper.getStore().a("Test_c");
        ObjectListCache<String> loaded = cache();
        loaded.load();
        assertEquals(Arrays.asList("A", "D"), loaded.getItems());
        assertEquals(Arrays.asList("Test_a", "Test_d"), Arrays.asList(CacheHelper.getStore().b("TestIds", String.class)));
        loaded = cache();
        loaded.load();
        assertEquals(Arrays.asList("A", "D"), loaded.getItems());
    }
}
