package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import app.util.text.StringHelper;

import java.lang.reflect.Method;

/**
 * Implementation of ParcelBase that reads and writes fields through a Parcel.
 */
public class ParcelWriter extends ParcelBase {
    /*
     Each field is stored as:
     int length : length of the field, counted from the start of this int
     int key    : key of the field
     ...        : data of the field
     The length is written as 0 first and filled in once the next field starts.
     */

    public final Parcel parcel;
    // Start and end of the region of the parcel this instance covers
    public final int startPosition, endPosition;

    // Offset at which each written field starts, by key
    public final SparseIntArray positions;

    public final String indent;

    // Key of the field being written, the read offset, and the key of the field read last
    public int openKey, readPosition, nextKey;

    /**
     * Covers the parcel from its current position up to its current data size, with an empty
     * indent and new ArrayMap instances of its own.
     */
    public ParcelWriter(Parcel parcel) {
        this(parcel,
                parcel.dataPosition(),
                parcel.dataSize(),
                "",
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Class>()
        );
    }

    public ParcelWriter(Parcel parcel, int startPosition, int endPosition, String indent,
                         ArrayMap<String, Method> readMethods,
                         ArrayMap<String, Method> writeMethods,
                         ArrayMap<String, Class> readerClasses) {
        super(readMethods, writeMethods, readerClasses);
        this.positions = new SparseIntArray();
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.openKey = -1;
        this.readPosition = startPosition;
        this.nextKey = -1;
        this.indent = indent;
    }

    /**
     * Fills the 0 placeholder of the open field with its full size, then returns to the end. For
     * example, a field that starts at 100 and holds one int ends at 112, so 12 is written at 100.
     * Does nothing before the first beginEntry.
     */
    @Override
    public void writeEntryLength() {
        if (openKey >= 0) {
            int startPosition = positions.get(openKey);
            int endPosition = parcel.dataPosition();
            parcel.setDataPosition(startPosition);
            parcel.writeInt(endPosition - startPosition);
            parcel.setDataPosition(endPosition);
        }
    }

    /**
     * A child shares the parent's ArrayMap instances and starts at the current position. It ends at
     * readPosition once findKey has moved it, otherwise at the parent's end. Its indent is two
     * spaces longer.
     */
    @Override
    public ParcelBase createChild() {
        int newStart = parcel.dataPosition();
        int newEnd = readPosition == startPosition ?
                endPosition :
                readPosition;

        return new ParcelWriter(parcel,
                newStart,
                newEnd,
                StringHelper.appendAndBuild(new StringBuilder(), indent, "  "),
                readMethods,
                writeMethods,
                readerClasses);
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public byte[] readBytes() {
        // A negative count stands for null, matching the -1 written by writeBytes.
        int count = parcel.readInt();
        if (count < 0) {
            return null;
        }
        byte[] bytes = new byte[count];
        parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public boolean findKey(int key) {
        /*
         Scans forward field by field from readPosition until endPosition. Keys are compared
         as strings, and the scan stops as soon as the key read sorts after the wanted one.
         */
        while (readPosition < endPosition) {
            // A match on the key read last returns at once without moving the parcel. If that key
            // was read in this call, the parcel sits just after it, at the field's data.
            if (nextKey == key) {
                return true;
            }
            // Assumes fields were written in ascending string order of key, so a larger key means
            // the wanted one is absent. As text, 2 sorts after 12, so looking for 12 after reading
            // 2 returns false.
            if (String.valueOf(nextKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }

            parcel.setDataPosition(readPosition);
            int length = parcel.readInt();
            nextKey = parcel.readInt();
            // The length counts from the length int itself, so this lands on the next field.
            readPosition += length;
        }
        return nextKey == key;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelWriter.class.getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void beginEntry(int key) {
        // The previous field is closed first, since its length is only known once this one starts.
        writeEntryLength();
        openKey = key;
        positions.put(key, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(key);
    }

    @Override
    public void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeBytes(byte[] val) {
        // Parcel.writeByteArray also writes its own length, so the count appears twice. An empty
        // array writes 0, and null writes -1.
        if (val != null) {
            parcel.writeInt(val.length);
            parcel.writeByteArray(val);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }

    @Override
    public void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String value) {
        parcel.writeString(value);
    }
}
