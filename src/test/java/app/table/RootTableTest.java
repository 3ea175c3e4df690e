package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

public class RootTableTest {

    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Test
    public void readsValueVectorAndAbsentFields() {
        ByteBuffer bb = buffer(48);
        bb.putInt(0, 12);                                    // root table at 12
        bb.putShort(4, (short) 8).putShort(6, (short) 12)    // vtable: length, object size,
                .putShort(8, (short) 4).putShort(10, (short) 8); // value at +4, vector at +8
        bb.putInt(12, 8).putInt(16, 42).putInt(20, 4);       // table: vtable 8 back, 42, vector at 24
        bb.putInt(24, 1).putInt(28, 12);                     // vector: one item, at 40
        bb.putShort(32, (short) 6).putShort(34, (short) 8).putShort(36, (short) 4); // item vtable
        bb.putInt(40, 8).putInt(44, 7);                      // item table: its field holds 7

        // A table's vtable lies back by the int at its start, so 12 − 8 = 4. Offsets are relative
        // to their own position: 20 + 4 = 24 for the vector and 28 + 12 = 40 for its item.
        RootTable root = RootTable.getRootAs(bb);
        assertEquals(42, root.getValue());
        assertEquals(1, root.getVectorLength());
        Table item = root.getVectorItem(new Vector(), 0).table;
        // offset(4) is the first field's vtable slot. The item's vtable at 32 gives 4, and 40 + 4
        // = 44 holds 7.
        assertEquals(7, bb.getInt(item.tableOffset + item.offset(4)));

        // Root at 8, vtable at 8 − 4 = 4. A vtable of length 4 has no field slots, so every field
        // is absent.
        ByteBuffer empty = buffer(12);
        empty.putInt(0, 8);
        empty.putShort(4, (short) 4).putShort(6, (short) 4);
        empty.putInt(8, 4);
        RootTable none = RootTable.getRootAs(empty);
        // An absent field reads as 0, an absent vector as empty, and its item as null.
        assertEquals(0, none.getValue());
        assertEquals(0, none.getVectorLength());
        assertNull(none.getVectorItem(new Vector(), 0));
    }
}
