/*
 * Defines the abstract contract of a keyed field store. A subclass writes each field as
 * beginEntry(key) followed by one typed write, and closes with writeEntryLength. It reads a field
 * by calling findKey(key) and, when that returns true, the matching typed read. createChild gives
 * a nested store for a field's contents. The class itself holds only the three reflection lookup
 * maps it is given at construction.
 */
package app.parcel;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Keyed fields read from and written to a store. Each field opens with beginEntry(key) and is
 * found again with findKey(key). The three maps are shared with every child.
 */
public abstract class ParcelBase {
    public final ArrayMap<String, Method> readMethods;
    public final ArrayMap<String, Method> writeMethods;
    public final ArrayMap<String, Class> readerClasses;

    /**
     * Keeps the given map references as they are, with no copying and no null check.
     */
    public ParcelBase(ArrayMap<String, Method> readMethods,
                      ArrayMap<String, Method> writeMethods,
                      ArrayMap<String, Class> readerClasses) {
        this.readMethods = readMethods;
        this.writeMethods = writeMethods;
        this.readerClasses = readerClasses;
    }

    public abstract void writeEntryLength();

    public abstract ParcelBase createChild();

    public abstract boolean readBoolean();

    public abstract byte[] readBytes();

    public abstract CharSequence readCharSequence();

    public abstract boolean findKey(int key);

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    public abstract void beginEntry(int key);

    public abstract void writeBoolean(boolean value);

    public abstract void writeBytes(byte[] val);

    public abstract void writeCharSequence(CharSequence value);

    public abstract void writeInt(int value);

    public abstract void writeParcelable(Parcelable parcelable);

    public abstract void writeString(String value);
}
