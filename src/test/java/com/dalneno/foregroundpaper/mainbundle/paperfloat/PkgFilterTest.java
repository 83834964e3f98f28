/*
 * Drives one PkgFilter through four states (no lists, a black list, a white list, then an empty
 * white list) and checks after each which package names isAllowed lets through.
 */
package com.dalneno.foregroundpaper.mainbundle.paperfloat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PkgFilterTest {

    @Test
    public void checksRunInOrder() {
        PkgFilter filter = new PkgFilter();
        String self = RuntimeEnvironment.getApplication().getPackageName();
        String installer = "com.android.packageinstaller";
        assertTrue(filter.isAllowed("c"));
        assertFalse(filter.isAllowed(installer));

        filter.setBlackPkgs(Arrays.asList("b", self));
        assertTrue(filter.isAllowed(""));
        // The app's own package passes even though the black list just named it.
        assertTrue(filter.isAllowed(self));
        assertFalse(filter.isAllowed("b"));
        assertTrue(filter.isAllowed("c"));

        // A white list decides alone, after the own package and the system black list.
        filter.setWhitePkgs(Arrays.asList("a", "b", installer));
        assertTrue(filter.isAllowed("b"));
        assertFalse(filter.isAllowed("c"));
        assertTrue(filter.isAllowed(self));
        assertFalse(filter.isAllowed(installer));

        // An empty white list counts as none: the black list decides again, so b is refused and a
        // passes.
        filter.setWhitePkgs(new ArrayList<String>());
        assertFalse(filter.isAllowed("b"));
        assertTrue(filter.isAllowed("a"));
    }
}
