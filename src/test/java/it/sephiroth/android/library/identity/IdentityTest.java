/*
 * Checks that Identity keeps a 36-character id across instances. Once a new id is written to
 * files/ab/.alpha-beta, a new Identity reads that id back and sets its group by the parity of the
 * id's hash: even gives GroupA and odd gives GroupB, negative hashes included.
 */
package it.sephiroth.android.library.identity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

    @Test
    public void idIsKeptAcrossInstancesAndGroupFollowsHashParity() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        String id = new Identity(c).getId();
        assertEquals(36, id.length());
        assertEquals(id, new Identity(c).getId());
        // "b" hashes to 98, "zzzzzzzy" to -1910022913: an odd negative hash is GroupB too.
        for (String[] idGroup : new String[][] {{"b", "GroupA"}, {"zzzzzzzy", "GroupB"}}) {
            FileOutputStream os = new FileOutputStream(new File(c.getFilesDir(), "ab/.alpha-beta"));
            // The newline written after the id must not reach getId, which returns the id alone.
            os.write((idGroup[0] + "\n").getBytes());
            os.close();
            Identity identity = new Identity(c);
            assertEquals(idGroup[0], identity.getId());
            assertEquals(Group.valueOf(idGroup[1]), identity.getGroup());
        }
    }
}
