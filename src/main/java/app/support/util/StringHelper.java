/*
 * Static helpers, mostly string concatenation in which a leading int argument is only a
 * StringBuilder capacity hint. They also cover integer scaling, reading a binder from a Parcel,
 * and a map insert that runs two d_2.a calls first.
 */
package app.support.util;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import d.d.b.c.c.q.d_2;
import d.d.b.c.f.a.ku1;
import d.d.c.g.d.b_2;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    public static int computeScaledValue(int originalSize, int scaleNumerator, int scaleDenominator, int extra) {
        // Multiplies before a truncating division: (10, 3, 4, 1) gives 30/4 = 7, then 8. A
        // denominator of 0 throws ArithmeticException, and a large product can overflow int first.
        return (originalSize * scaleNumerator / scaleDenominator) + extra;
    }

    public static int lengthWithOffset(String text, int offset) {
        // A null text counts as "null", so (null, 2) gives 6.
        return String.valueOf(text).length() + offset;
    }

    public static RemoteException createRemoteException(String message, Throwable cause) {
        // The message and cause go only to d_2.c; the returned exception carries neither.
        d_2.c(message, cause);
        return new RemoteException();
    }

    public static d.d.b.c.d.a_2 readFromParcel(Parcel data) {
        d.d.b.c.d.a_2 binder = d.d.b.c.d.a_2.a_3.a(data.readStrongBinder());
        // The parcel is recycled here, so callers must not touch data afterwards.
        data.recycle();
        return binder;
    }

    public static String concatStringInt(int extra, String prefix, int value) {
        // Capacity never reaches the output: (16, "id=", 5) gives "id=5". A negative capacity
        // throws NegativeArraySizeException.
        return new StringBuilder(extra).append(prefix).append(value).toString();
    }

    public static String concatStringIntString(int extra, String prefix, int value, String suffix) {
        return new StringBuilder(extra).append(prefix).append(value).append(suffix).toString();
    }

    public static String concatStringIntStringInt(int extra, String prefix, int value, String middle, int value2) {
        return new StringBuilder(extra).append(prefix).append(value).append(middle).append(value2).toString();
    }

    public static String concatCapacityStrings(int capacity, String s1, String s2) {
        return new StringBuilder(capacity).append(s1).append(s2).toString();
    }

    public static String concatCapacityThreeStrings(int capacity, String s1, String s2, String s3) {
        return new StringBuilder(capacity).append(s1).append(s2).append(s3).toString();
    }

    public static String appendSimpleNames(Class clazz, StringBuilder builder, String s1, String s2) {
        // The simple name is written twice, after whatever the builder already holds: String.class
        // with "<" and ">" gives "String<String>".
        builder.append(clazz.getSimpleName());
        builder.append(s1);
        builder.append(clazz.getSimpleName());
        builder.append(s2);
        return builder.toString();
    }

    public static String concatUri(String s, Uri uri) {
        return s + uri;
    }

    public static String concatFragment(String s1, Fragment fragment, String s2) {
        return s1 + fragment + s2;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendTwoStrings(StringBuilder builder, String s1, String s2) {
        builder.append(s1);
        builder.append(s2);
        return builder.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String s) {
        builder.append(parser.getPositionDescription());
        builder.append(s);
        return builder.toString();
    }

    public static StringBuilder buildStringBuilder(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }

    /**
     * Used by RateAppClickListener to build the store URIs.
     */
    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static void putCheckedEntry(String a, String b, ku1 checked, String msg, LinkedHashMap map, String key, ku1 value) {
        d_2.a(a, b);
        d_2.a(checked, msg);
        // The put runs only after both d_2.a calls return.
        map.put(key, value);
    }

    public static void dispatchConcatenated(String a, String b, b_2 callback) {
        // The joined text goes to callback.a.
        callback.a(a + b);
    }

    public static String concatFourStrings(int capacity, String s1, String s2, String s3, String s4) {
        return new StringBuilder(capacity).append(s1).append(s2).append(s3).append(s4).toString();
    }

    public static String concatWithInt(String text, int number) {
        // For example, ("page", 3) gives "page3".
        return text + number;
    }
}
