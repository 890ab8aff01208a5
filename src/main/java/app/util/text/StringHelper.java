/*
 * Static string helpers that join their arguments in order, either with + or on a new or given
 * StringBuilder. Others convert a duration before passing it to b_2.a, or pass a message through a
 * call chain on a zzfp.
 */
package app.util.text;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.applovin.impl.sdk.c.b_2;
import com.google.android.gms.measurement.internal.zzfp;

import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    public static b_2 makeTimedEntry(TimeUnit unit, long d, String identifier) {
        // Converts the duration to milliseconds first, for example SECONDS and 5 give 5000. That
        // value is boxed as a Long and passed to b_2.a with the identifier.
        return b_2.a(identifier, Long.valueOf(unit.toMillis(d)));
    }

    public static String concatUri(String str, Uri uri) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        // A null uri is appended as the text "null".
        sb.append(uri);
        return sb.toString();
    }

    public static void logInfo(zzfp logger, String message) {
        logger.zzau().zzb().zza(message);
    }

    public static void logError(zzfp logger, String message) {
        logger.zzau().zze().zza(message);
    }

    public static void logWarning(zzfp logger, String message) {
        logger.zzau().zzk().zza(message);
    }

    public static void appendWithSeparator(StringBuilder sb, String prefix, char separator,
            String suffix) {
        sb.append(prefix);
        sb.append(separator);
        sb.append(suffix);
    }

    public static String concatWithFragment(String str, Fragment fragment, String str2) {
        // The fragment enters the result through its toString.
        return str + fragment + str2;
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static String concat3(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    /**
     * Appends to whatever sb already holds; for example, sb holding "a" with "b" and "c" gives
     * "abc".
     */
    public static String appendAndBuild(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendThreeAndBuild(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        // The position text comes from the parser's own description.
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a string, so callers such as the ad listeners can keep
     * appending.
     */
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static StringBuilder newBuilderWithParts(String p1, String p2, String p3) {
        return new StringBuilder().append(p1).append(p2).append(p3);
    }
}
