/*
 * Writes fields into a Parcel as tagged records, so a reader can find each field by id and skip it
 * by size. Each field starts with an int header. Fixed-size values carry their size in the high 16
 * bits and the id in the low 16 bits. Variable-size values write 0xffff plus the id, followed by a
 * length placeholder that endVariableHeader patches once the payload is written. Whole objects are
 * framed the same way with beginObjectHeader and endObjectHeader. Callers must pair each begin
 * with its end and pass back the position that begin returned.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SafeParcelWriter {
  public static int beginObjectHeader(Parcel parcel) {
    // The returned position marks the start of the object's content and must be passed to
    // endObjectHeader after all of the object's fields are written.
    return beginVariableHeader(parcel, 20293);
  }

  public static void endObjectHeader(Parcel parcel, int i) {
    endVariableHeader(parcel, i);
  }

  public static void writeBoolean(Parcel parcel, int i, boolean z) {
    // Size 4 goes into the high half of the header, so id 2 gives the header int 0x00040002. The
    // boolean is then stored as a 4-byte int, 1 or 0.
    writeTypeHeader(parcel, i, 4);
    parcel.writeInt(z ? 1 : 0);
  }

  public static void writeBundle(Parcel parcel, int i, Bundle bundle, boolean z) {
    // With z true, a null value is written as a header with size 0 and no payload; with z false,
    // the field is left out entirely. Every nullable writer below follows the same rule.
    if (bundle == null) {
      if (z) {
        writeTypeHeader(parcel, i, 0);
      }
      return;
    }
    int beginVariableHeader = beginVariableHeader(parcel, i);
    parcel.writeBundle(bundle);
    endVariableHeader(parcel, beginVariableHeader);
  }

  public static void writeByteArray(Parcel parcel, int i, byte[] bArr, boolean z) {
    if (bArr == null) {
      if (z) {
        writeTypeHeader(parcel, i, 0);
      }
      return;
    }
    int beginVariableHeader = beginVariableHeader(parcel, i);
    // The header's length field ends up holding the byte count that Parcel used for the array,
    // including its own length prefix.
    parcel.writeByteArray(bArr);
    endVariableHeader(parcel, beginVariableHeader);
  }

  public static void writeFloat(Parcel parcel, int i, float value) {
    writeTypeHeader(parcel, i, 4);
    parcel.writeFloat(value);
  }

  public static void writeBinder(Parcel parcel, int i, IBinder iBinder, boolean z) {
    if (iBinder == null) {
      if (z) {
        writeTypeHeader(parcel, i, 0);
      }
      return;
    }
    int beginVariableHeader = beginVariableHeader(parcel, i);
    parcel.writeStrongBinder(iBinder);
    endVariableHeader(parcel, beginVariableHeader);
  }

  public static void writeInt(Parcel parcel, int i, int i2) {
    writeTypeHeader(parcel, i, 4);
    parcel.writeInt(i2);
  }

  public static void writeIntArray(Parcel parcel, int i, int[] iArr, boolean z) {
    if (iArr == null) {
      if (z) {
        writeTypeHeader(parcel, i, 0);
      }
      return;
    }
    int beginVariableHeader = beginVariableHeader(parcel, i);
    parcel.writeIntArray(iArr);
    endVariableHeader(parcel, beginVariableHeader);
  }

  public static void writeIntList(Parcel parcel, int i, List<Integer> list, boolean z) {
    if (list == null) {
      if (z) {
        writeTypeHeader(parcel, i, 0);
      }
      return;
    }
    int beginVariableHeader = beginVariableHeader(parcel, i);
    // The element count is written first, then each element as one int.
    int size = list.size();
    parcel.writeInt(size);
    for (int i2 = 0; i2 < size; i2++) {
      parcel.writeInt(list.get(i2));
    }
    endVariableHeader(parcel, beginVariableHeader);
  }

  public static void writeLong(Parcel parcel, int i, long j) {
    writeTypeHeader(parcel, i, 8);
    parcel.writeLong(j);
  }

  public static void writeParcelable(Parcel parcel, int i, Parcelable parcelable, int i2,
      boolean z) {
    if (parcelable == null) {
      if (z) {
        writeTypeHeader(parcel, i, 0);
      }
      return;
    }
    int beginVariableHeader = beginVariableHeader(parcel, i);
    // The parcelable writes its own body with flags i2; the surrounding header records how many
    // bytes it took.
    parcelable.writeToParcel(parcel, i2);
    endVariableHeader(parcel, beginVariableHeader);
  }

  public static void writeString(Parcel parcel, int i, String str, boolean z) {
    if (str == null) {
      if (z) {
        writeTypeHeader(parcel, i, 0);
      }
      return;
    }
    int beginVariableHeader = beginVariableHeader(parcel, i);
    parcel.writeString(str);
    endVariableHeader(parcel, beginVariableHeader);
  }

  public static void writeStringArray(Parcel parcel, int i, String[] strArr, boolean z) {
    if (strArr == null) {
      if (z) {
        writeTypeHeader(parcel, i, 0);
      }
      return;
    }
    int beginVariableHeader = beginVariableHeader(parcel, i);
    parcel.writeStringArray(strArr);
    endVariableHeader(parcel, beginVariableHeader);
  }

  public static void writeStringList(Parcel parcel, int i, List<String> list, boolean z) {
    if (list == null) {
      if (z) {
        writeTypeHeader(parcel, i, 0);
      }
      return;
    }
    int beginVariableHeader = beginVariableHeader(parcel, i);
    parcel.writeStringList(list);
    endVariableHeader(parcel, beginVariableHeader);
  }

  public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int i, T[] tArr, int i2, boolean z) {
    if (tArr == null) {
      if (z) {
        writeTypeHeader(parcel, i, 0);
      }
      return;
    }
    int beginVariableHeader = beginVariableHeader(parcel, i);
    int length = tArr.length;
    parcel.writeInt(length);
    for (int i3 = 0; i3 < length; i3++) {
      T t = tArr[i3];
      // A null element becomes a single int 0. Non-null elements go through writeParcelableBody,
      // which puts a size prefix before the body.
      if (t == null) {
        parcel.writeInt(0);
      } else {
        writeParcelableBody(parcel, t, i2);
      }
    }
    endVariableHeader(parcel, beginVariableHeader);
  }

  public static <T extends Parcelable> void writeParcelableList(Parcel out,
      int parcelableId,
      List<T> list,
      boolean omitIfNull) {
    if (list == null) {
      if (omitIfNull) {
        writeTypeHeader(out, parcelableId, 0);
      }
      return;
    }
    int parcelableContentPosition = beginVariableHeader(out, parcelableId);
    int count = list.size();
    out.writeInt(count);
    for (int i = 0; i < count; i++) {
      T item = list.get(i);
      if (item == null) {
        out.writeInt(0);
      } else {
        // List elements are always written with flags 0, whereas writeParcelableArray passes its
        // caller's flags through.
        writeParcelableBody(out, item, 0);
      }
    }
    endVariableHeader(out, parcelableContentPosition);
  }

  public static int beginVariableHeader(Parcel parcel, int parcelableId) {
    // A high half of all ones marks a variable-size field, so the id must fit in 16 bits or it
    // would spill into the marker. For id 5 this writes 0xffff0005, followed by a length
    // placeholder of 0.
    parcel.writeInt(0xffff0000 | parcelableId);
    parcel.writeInt(0);
    // The returned position is the first payload byte, just after the placeholder.
    return parcel.dataPosition();
  }

  public static void endVariableHeader(Parcel parcel, int parcelableContentPosition) {
    int currentPosition = parcel.dataPosition();
    int contentSize = currentPosition - parcelableContentPosition;
    // The length int sits 4 bytes before the content start. The code seeks back, overwrites it,
    // and then restores the write position so later fields append after the payload. For example,
    // content from position 8 to 28 writes 20 at position 4.
    parcel.setDataPosition(parcelableContentPosition - 4);
    parcel.writeInt(contentSize);
    parcel.setDataPosition(currentPosition);
  }

  public static void writeTypeHeader(Parcel parcel, int parcelableId, int typeFlag) {
    // The size is shifted into the high 16 bits. With the sizes 0, 4 and 8 used here, the high
    // half never becomes 0xffff, so fixed headers stay distinct from variable ones.
    parcel.writeInt(parcelableId | (typeFlag << 16));
  }

  public static <T extends Parcelable> void writeParcelableBody(Parcel parcel,
      T parcelable,
      int flags) {
    int beforeSizeField = parcel.dataPosition();
    // This placeholder is overwritten with the payload size once it is known. For example, a size
    // field at 100 with a payload running from 104 to 140 gets 36 written at 100.
    parcel.writeInt(1);
    int beforePayload = parcel.dataPosition();
    parcelable.writeToParcel(parcel, flags);
    int afterPayload = parcel.dataPosition();
    parcel.setDataPosition(beforeSizeField);
    int payloadSize = afterPayload - beforePayload;
    parcel.writeInt(payloadSize);
    parcel.setDataPosition(afterPayload);
  }
}
