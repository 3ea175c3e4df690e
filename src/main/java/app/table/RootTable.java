/*
 * Reads a root table from a little-endian byte buffer. The int at the buffer's position gives the
 * root's offset relative to that position. The accessors read an int field from vtable slot 4 and
 * a vector of table offsets from slot 6.
 */
package app.table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RootTable extends Table {

    public static RootTable getRootAs(ByteBuffer bb) {
        return initRoot(bb, new RootTable());
    }

    public static RootTable initRoot(ByteBuffer bb, RootTable t) {
        // Sets the byte order on the caller's buffer itself, so later reads through it are
        // little-endian too. For example, position 8 holding 16 puts the root table at 24.
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return t.initAt(bb.getInt(bb.position()) + bb.position(), bb);
    }

    public RootTable initAt(int offset, ByteBuffer byteBuffer) {
        initTable(offset, byteBuffer);
        return this;
    }

    public void initTable(int offset, ByteBuffer byteBuffer) {
        init(offset,byteBuffer);
    }

    public Vector getVectorItem(Vector vector, int index){
        int i = this.offset(6);
        // Each element is a 4-byte relative offset that indirect turns into an absolute position,
        // so index must be below getVectorLength(). The result is null when the field is absent.
        return (i != 0)? vector.init(this.indirect(this.vectorStart(i) + index*4),buffer):null;
    }

    public int getVectorLength() {
        int i = this.offset(6);
        return (i != 0)?this.vectorLength(i):0;
    }

    public int getValue(){
        int i = this.offset(4);
        return (i != 0)?buffer.getInt(i + tableOffset):0;
    }
}
