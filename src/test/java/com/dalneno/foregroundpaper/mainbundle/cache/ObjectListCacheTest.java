/*
 * Checks that ObjectListCache stores a key list plus one item per key, and that loading drops keys
 * whose item can't be read and saves the pruned list. A small anonymous subclass stores Strings
 * under the Test_ prefix with its key list under TestIds. PaperConfigManager is tested as a real
 * subclass.
 */
package com.dalneno.foregroundpaper.mainbundle.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalneno.foregroundpaper.mainbundle.manager2.PaperConfigManager;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectListCacheTest {

    /**
     * Returns a new instance on every call, so load reads only what was stored and no in-memory
     * state; deleteItem does nothing here.
     */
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
            // Stores each upper-case value under Test_ plus its key.
            saved.addItem(key, key.toUpperCase(), -1);
        }
        // b now holds an int where a String is expected and c has no item, so only a and d survive
        // loading.
        CacheHelper.getStore().putInt("Test_b", 7);
        CacheHelper.getStore().del("Test_c");
        ObjectListCache<String> loaded = cache();
        loaded.load();
        assertEquals(Arrays.asList("A", "D"), loaded.getItems());
        assertEquals(Arrays.asList("Test_a", "Test_d"), Arrays.asList(CacheHelper.getStore().getArray("TestIds", String.class)));
        // A second load from the rewritten key list gives the same result, which shows the pruned
        // list was saved.
        loaded = cache();
        loaded.load();
        assertEquals(Arrays.asList("A", "D"), loaded.getItems());
    }

    /** A config saved through PaperConfigManager is there on the next load; removeAt deletes it. */
    @Test
    public void paperConfigsSaveAndDelete() {
        PaperConfig config = PaperConfigManager.createDefaultConfig();
        config.setId(9);
        new PaperConfigManager().saveConfig(config);
        PaperConfigManager loaded = new PaperConfigManager();
        loaded.load();
        assertEquals(Arrays.asList(config), loaded.getItems());
        // removeAt(0) must delete the stored config as well, since a fresh manager then loads
        // nothing.
        loaded.removeAt(0);
        loaded = new PaperConfigManager();
        loaded.load();
        assertTrue(loaded.getItems().isEmpty());
    }
}
