package app.table;

import java.nio.ByteBuffer;

/** An item of a table's vector: a table read at an offset. */
public final class Vector {

    /**
     * One Table per Vector. init re-points it and returns the same object.
     */
    public final Table table = new Table();

    public Vector init(int offset, ByteBuffer byteBuffer) {
        table.init(offset, byteBuffer);
        return this;
    }
}
