/*
 * Drives Msa against the MdidSdkHelper stub, whose static resultCode and idSupplier decide how and
 * whether the id listener is answered. Each test then checks which ids every outcome leaves
 * recorded.
 */
package com.zenvovel.asdk.msa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsaTest {

    @Before
    public void setUp() {
        MdidSdkHelper.idSupplier = new IdSupplier() {
            public String getOAID() { return "oaid1"; }
            public String getVAID() { return "vaid1"; }
            public String getAAID() { return "aaid1"; }
        };
    }

    /**
     * Sets the stub's code before init; only 1008614 must count as a delayed result.
     */
    private static Msa init(int code, boolean withContext) {
        MdidSdkHelper.resultCode = code;
        Msa msa = new Msa();
        msa.init(withContext ? RuntimeEnvironment.getApplication() : null);
        assertEquals(code == 1008614, msa.isInitErrorResultDelay());
        return msa;
    }

    @Test
    public void recordsIdsAtOnceOrOnTheLaterListener() throws Exception {
        Msa msa = init(0, true);
        assertEquals("Msa1_0_25_2.0.2", msa.versionName());
        assertEquals("MsaIds{oaid=oaid1, vaid=vaid1, aaid=aaid1}", msa.getMsaIds().toString());
        Msa delayed = init(1008614, true);
        // Polls up to 200 times at 10 ms, about 2 s, for the worker thread the stub starts on
        // 1008614.
        for (int i = 0; i < 200 && delayed.getMsaIds() == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("aaid1", delayed.getMsaIds().getAaid());
    }

    @Test
    public void recordsNullWhenTheDeviceGivesNoIds() {
        for (int code : new int[] {1008611, 1008612, 1008613, 1008615}) {
            assertNull(init(code, true).getMsaIds());
        }
        // A null context must not throw and leaves no ids.
        assertNull(init(0, false).getMsaIds());
        MdidSdkHelper.idSupplier = null;
        assertNull(init(0, true).getMsaIds());
    }

    @Test
    public void recordsNullOnceTheDelayPassesWithoutAnswer() {
        Msa unanswered = init(1, true);
        Msa answered = init(0, true);
        // Runs main-looper tasks due in the next 10 s, past the 5 s delay in AbstractMsa. The
        // unanswered Msa thus ends with null, while the answered one keeps the ids it recorded
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(unanswered.getMsaIds());
        assertEquals("oaid1", answered.getMsaIds().getOaid());
    }

}
