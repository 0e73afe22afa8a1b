/*
 * Checks that CertActivity.describe turns certificate JSON, even with quotes escaped as &quot;,
 * into one "key: value" line per entry, and returns text that is not JSON unchanged.
 */
package com.zalnolor.cert;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertActivityTest {

    @Test
    public void certificateJsonBecomesOneLineAnEntryEvenWithEscapedQuotes() {
        assertEquals("course: listening\nanswers: 3",
                CertActivity.describe("{&quot;course&quot;:&quot;listening&quot;,&quot;answers&quot;:3}"));
        assertEquals("not json", CertActivity.describe("not json"));
    }
}
