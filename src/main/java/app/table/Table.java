/*
 * Base reader for a table in a ByteBuffer whose first int points back to a vtable of 16-bit field
 * offsets. A subclass calls init with the table position, then reads fields through offset,
 * indirect and the vector helpers.
 */
package app.table;

import java.nio.ByteBuffer;

// 对表结构看做一个整体
public class Table {

    public int tableOffset;
    public ByteBuffer buffer;
    public int vtableOffset;
    public int vtableLength;
    public Unpacker unpacker = Unpacker.getInstance();

    public int indirect(int offset) {
        return offset + buffer.getInt(offset);
    }

    public int offset(int vtableSlot) {
        // vtableSlot is a byte offset into the vtable. A slot past the vtable's length, or a
        // stored 0, yields 0, which callers treat as field absent.
        return vtableSlot < vtableLength ? buffer.getShort(this.vtableOffset + vtableSlot) : 0;
    }


    public void init(int i, ByteBuffer byteBuffer) {
        buffer = byteBuffer;
        if (byteBuffer != null) {
            tableOffset = i;
            // The int at the table start is subtracted from its position. For example, a table at
            // 40 holding 12 has its vtable at 28, and the first short there is the vtable's
            // length.
            vtableOffset = i - byteBuffer.getInt(i);
            vtableLength = buffer.getShort(vtableOffset);
        } else {
            // With no buffer, all three stay 0, so offset returns 0 for every non-negative slot.
            tableOffset = 0;
            vtableOffset = 0;
            vtableLength = 0;
        }
    }

    public int vectorStart(int i) {
        int index = i + tableOffset;
        // The +4 skips the vector's length int, which vectorLength reads.
        return index + buffer.getInt(index) + 4;
    }

    public int vectorLength(int i) {
        int index = i + tableOffset;
        int vectorOffset = index + buffer.getInt(index);
        return buffer.getInt(vectorOffset);

    }
}
