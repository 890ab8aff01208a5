/*
 * Checks the StringHelper utilities under Robolectric. The builder and concat helpers produce
 * plain concatenations. The three log helpers write at info, error and warning level under the tag
 * Analytics. makeTimedEntry turns a duration into milliseconds.
 */
package app.util.text;

import static org.junit.Assert.*;

import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.applovin.impl.sdk.c.b_2;
import com.google.android.gms.measurement.internal.zzfp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The string builders, the analytics log helpers and the timed entry. */
@RunWith(RobolectricTestRunner.class)
public class StringHelperTest {

    @Test
    public void buildersJoinTheirParts() {
        // The parts are appended after whatever the builder already holds, and the resulting
        // string is returned.
        assertEquals("  ab", StringHelper.appendAndBuild(new StringBuilder("  "), "a", "b"));
        assertEquals(">abc", StringHelper.appendThreeAndBuild(new StringBuilder(">"), "a", "b", "c"));
        StringBuilder sb = new StringBuilder("x");
        // Appends in place, putting the char separator between the two parts; the return value is
        // not used.
        StringHelper.appendWithSeparator(sb, "a", ':', "b");
        assertEquals("xa:b", sb.toString());
        // Nulls print as the text null, as in Java string concatenation.
        assertEquals("nullnullnull", StringHelper.concatWithFragment(null, (Fragment) null, null));
        assertEquals("ab", StringHelper.concat("a", "b"));
        assertEquals("abc", StringHelper.concat3("a", "b", "c"));
        // The Uri is appended in its string form.
        assertEquals("open https://x.y/z", StringHelper.concatUri("open ", Uri.parse("https://x.y/z")));
        assertEquals("a: 1", StringHelper.newBuilder("a: ").append(1).toString());
        assertEquals("abc", StringHelper.newBuilderWithParts("a", "b", "c").toString());
    }

    @Test
    public void logHelpersWriteInfoErrorAndWarning() {
        zzfp logger = new zzfp();
        StringHelper.logInfo(logger, "loaded");
        StringHelper.logError(logger, "failed");
        StringHelper.logWarning(logger, "slow");
        List<String> seen = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            seen.add(item.type + " " + item.tag + " " + item.msg);
        }
        // Compared against only the last three entries, because other code may log earlier in the
        // same test.
        assertEquals(Arrays.asList(Log.INFO + " Analytics loaded", Log.ERROR + " Analytics failed",
                Log.WARN + " Analytics slow"), seen.subList(seen.size() - 3, seen.size()));
    }

    @Test
    public void timedEntryHoldsNameAndMillis() {
        // Two seconds become 2000 in value, held as a Long, and the name is kept unchanged.
        b_2 entry = StringHelper.makeTimedEntry(TimeUnit.SECONDS, 2, "ad_load");
        assertEquals("ad_load", entry.name);
        assertEquals(Long.valueOf(2000), entry.value);
    }
}
