package parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelWriterTest {

    @Test
    public void fieldsReadBackInOrder() {
        Parcel parcel = Parcel.obtain();
        int object = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 42);
        SafeParcelWriter.writeBoolean(parcel, 2, true);
        SafeParcelWriter.writeLong(parcel, 3, 7L);
        SafeParcelWriter.writeString(parcel, 4, "icon", false);
        SafeParcelWriter.writeString(parcel, 5, null, true);
        SafeParcelWriter.writeString(parcel, 6, null, false);
        SafeParcelWriter.writeIntList(parcel, 7, Arrays.asList(3, 4), false);
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        SafeParcelWriter.writeBundle(parcel, 8, bundle, false);
        SafeParcelWriter.endObjectHeader(parcel, object);
        int end = parcel.dataPosition();

        parcel.setDataPosition(0);
        assertEquals(0xffff0000 | 20293, parcel.readInt());
        // The object's size counts what follows its two header ints, hence end minus 8.
        assertEquals(end - 8, parcel.readInt());
        assertEquals(1 | (4 << 16), parcel.readInt());
        assertEquals(42, parcel.readInt());
        assertEquals(2 | (4 << 16), parcel.readInt());
        // A boolean is written as a four-byte int, 1 for true.
        assertEquals(1, parcel.readInt());
        assertEquals(3 | (8 << 16), parcel.readInt());
        assertEquals(7L, parcel.readLong());
        assertEquals(0xffff0000 | 4, parcel.readInt());
        int size = parcel.readInt();
        int start = parcel.dataPosition();
        assertEquals("icon", parcel.readString());
        assertEquals(size, parcel.dataPosition() - start);
        // A null kept with its header has size 0; the omitted one (id 6) writes nothing.
        assertEquals(5, parcel.readInt());
        assertEquals(0xffff0000 | 7, parcel.readInt());
        // Twelve bytes: the count 2, then 3 and 4, one int each.
        assertEquals(12, parcel.readInt());
        assertArrayEquals(new int[] {2, 3, 4},
                new int[] {parcel.readInt(), parcel.readInt(), parcel.readInt()});
        assertEquals(0xffff0000 | 8, parcel.readInt());
        // The bundle's size int is skipped; the last check shows that nothing follows the bundle.
        parcel.readInt();
        assertEquals("v", parcel.readBundle(getClass().getClassLoader()).getString("k"));
        assertEquals(end, parcel.dataPosition());
        parcel.recycle();
    }
}
