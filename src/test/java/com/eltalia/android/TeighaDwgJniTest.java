/*
 * Checks under Robolectric that the native DWG engine is the loaded library and that open succeeds
 * for an existing drawing and fails for a missing path. A sample drawing is first copied from the
 * app's assets into a temporary folder, whose root is also passed to init.
 */
package com.eltalia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class TeighaDwgJniTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void engineIsLoadedAndOpensOnlyADrawingThatExists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File sample = new File(tmp.getRoot(), "sample.dwg");
        // Copies the stream in 1 KB chunks. The last read can be shorter, so only the n bytes
        // actually read are written each time.
        try (InputStream in = app.getAssets().open("sample.dwg"); OutputStream out = new FileOutputStream(sample)) {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }

        assertEquals(TeighaDwgJni.LIBRARY.TEIGHA, TeighaDwgJni.loadedLibrary);
        // init is asserted before any open call and is given the same temporary root the sample
        // lives in.
        assertTrue(TeighaDwgJni.init(tmp.getRoot().getPath()));
        assertTrue(TeighaDwgJni.open(sample.getPath(), false, false, false, false, false, 20));
        // The missing path is in the same folder as the sample, so the false result comes from the
        // absent file alone.
        assertFalse(TeighaDwgJni.open(new File(tmp.getRoot(), "missing.dwg").getPath(), false, false, false, false, false, 20));
        TeighaDwgJni.close();
    }
}
