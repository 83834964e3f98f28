/*
 * Exercises DataLoader against an in-memory PagingDataSource that answers at once from a fixed
 * list of pages and records each page number asked for. The load helper polls for up to about five
 * seconds, idling the main looper, until the callback count moves, so a result delivered through
 * the looper is seen.
 */
package com.dalneno.foregroundpaper.view.pagingrecyclerview.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalneno.foregroundpaper.view.pagingrecyclerview.data.source.PagingDataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {

    private final List<Integer> asked = new ArrayList<>();
    private int loaded;

    private List<String> load(DataLoader<String> loader, boolean refresh) throws InterruptedException {
        int before = loaded;
        loader.load(refresh);
        for (int i = 0; i < 500 && loaded == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return loader.getNewData();
    }

    /** Pages go from the start page on, repeats are dropped, an empty page is the last, a refresh starts over. */
    @Test
    public void refreshDeduplicationAndLastPage() throws Exception {
        // Index 0 is null and never asked for because the start page is 1; page 2 repeats b, and
        // page 3 is empty.
        final List<List<String>> pages = Arrays.asList(null, Arrays.asList("a", "b"), Arrays.asList("b", "c"),
                Collections.<String>emptyList());
        DataLoader<String> loader = new DataLoader<String>(new PagingDataSource<String>() {
            @Override
            public void loadPage(DataLoader<String> target, int page, int size) {
                asked.add(page);
                target.onDataReceived(pages.get(page));
            }
        }).setStartPage(1);
        loader.setCallback(new DataLoader.LoadCallback<String>() {
            @Override
            public void onLoaded(DataLoader<String> target, boolean refresh) {
                loaded++;
            }
        });
        assertEquals(Arrays.asList("a", "b"), load(loader, true));
        // Page 2 gives b and c, but b came already, so only c is new.
        assertEquals(Arrays.asList("c"), load(loader, false));
        assertFalse(loader.isLastPage());
        assertEquals(Collections.emptyList(), load(loader, false));
        assertTrue(loader.isLastPage());
        assertEquals(Arrays.asList("a", "b"), load(loader, true));
        assertFalse(loader.isLastPage());
        // The refresh asked for page 1 again rather than page 4.
        assertEquals(Arrays.asList(1, 2, 3, 1), asked);
    }
}
