/*
 * Round-trips fields through a ParcelWriter over one Parcel: the Parcel is written, rewound and
 * then read by a second writer object. The tests cover every typed read and write, lookups of
 * absent keys among ascending keys, and a child store nested inside one parent field.
 */
package app.parcel;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Keyed fields written to a Parcel and found again. */
@RunWith(RobolectricTestRunner.class)
public class ParcelWriterTest {

    /**
     * Rewinding to position 0 is required before reading, because writing left the position at the
     * end of the data.
     */
    private static ParcelWriter reader(Parcel parcel) {
        parcel.setDataPosition(0);
        return new ParcelWriter(parcel);
    }

    @Test
    public void writtenFieldsAreFoundAndReadBack() {
        Parcel parcel = Parcel.obtain();
        ParcelWriter out = new ParcelWriter(parcel);
        Bundle bundle = new Bundle();
        bundle.putString("upi", "me@bank");
        out.beginEntry(1);
        out.writeInt(42);
        out.beginEntry(2);
        out.writeBoolean(true);
        out.beginEntry(3);
        out.writeString("coins");
        out.beginEntry(4);
        out.writeBytes(new byte[] {1, 2, 3});
        out.beginEntry(5);
        // Null and empty arrays are separate fields and read back distinctly: null stays null, and
        // empty stays a zero-length array.
        out.writeBytes(null);
        out.beginEntry(6);
        out.writeBytes(new byte[0]);
        out.beginEntry(7);
        // Any CharSequence may be written; it reads back with the same text, compared here through
        // toString.
        out.writeCharSequence(new StringBuilder("scratch"));
        out.beginEntry(8);
        out.writeParcelable(bundle);
        // Called once after the last field, before the Parcel is read.
        out.writeEntryLength();

        ParcelWriter in = reader(parcel);
        assertTrue(in.findKey(1));
        assertEquals(42, in.readInt());
        assertTrue(in.findKey(2));
        assertTrue(in.readBoolean());
        assertTrue(in.findKey(3));
        assertEquals("coins", in.readString());
        assertTrue(in.findKey(4));
        assertArrayEquals(new byte[] {1, 2, 3}, in.readBytes());
        assertTrue(in.findKey(5));
        assertNull(in.readBytes());
        assertTrue(in.findKey(6));
        assertArrayEquals(new byte[0], in.readBytes());
        assertTrue(in.findKey(7));
        assertEquals("scratch", in.readCharSequence().toString());
        assertTrue(in.findKey(8));
        Bundle read = in.readParcelable();
        assertEquals("me@bank", read.getString("upi"));
        // Returns the Parcel to the pool; it is not used afterwards.
        parcel.recycle();
    }

    @Test
    public void keyNotWrittenIsNotFound() {
        Parcel parcel = Parcel.obtain();
        ParcelWriter out = new ParcelWriter(parcel);
        out.beginEntry(1);
        out.writeInt(10);
        out.beginEntry(3);
        out.writeInt(30);
        out.writeEntryLength();

        ParcelWriter in = reader(parcel);
        assertFalse(in.findKey(2)); // stops at the larger key 3
        // The failed search for 2 did not consume field 3, so 3 is still found.
        assertTrue(in.findKey(3));
        assertEquals(30, in.readInt());
        assertFalse(in.findKey(4)); // runs out of fields
        parcel.recycle();
    }

    @Test
    public void childReadsWithinItsParentsField() {
        Parcel parcel = Parcel.obtain();
        ParcelWriter out = new ParcelWriter(parcel);
        out.beginEntry(1);
        // Created right after beginEntry(1), so the child's fields become the contents of the
        // parent's field 1.
        ParcelBase child = out.createChild();
        child.beginEntry(1);
        child.writeString("inner");
        child.beginEntry(2);
        child.writeInt(7);
        // The child is closed before the parent begins field 3.
        child.writeEntryLength();
        out.beginEntry(3);
        out.writeInt(99);
        out.writeEntryLength();

        ParcelWriter in = reader(parcel);
        assertTrue(in.findKey(1));
        ParcelBase inner = in.createChild();
        // Key 2 is found by passing over the child's key 1 field without reading it.
        assertTrue(inner.findKey(2));
        assertEquals(7, inner.readInt());
        assertFalse(inner.findKey(3)); // the parent's next field is outside the child
        // Back in the parent, the search resumes after field 1 and finds 3.
        assertTrue(in.findKey(3));
        assertEquals(99, in.readInt());
        parcel.recycle();
    }
}
