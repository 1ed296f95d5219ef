package eb.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The remote call's body is written with BasicSerializer and read with BasicDeserializer. */
public class BasicSerializerTest {

    @Test
    public void nullEmptyAndValuesReadBackAsWritten() throws Exception {
        BasicSerializer out = new BasicSerializer();
        out.writeString("eb.user.AndroidLoginService");
        // null and "" must stay distinct after reading back. The same holds for an empty array and
        // null bytes below.
        out.writeString(null);
        out.writeString("");
        out.writeStrings(new String[] {"java.lang.String", "int"});
        out.writeStrings(new String[0]);
        out.writeBytes(new byte[] {1, 2, 3});
        out.writeBytes(null);
        out.writeBoolean(true);
        out.writeInt(-7);

        // Reads follow the writes one for one, in the same order and with the same types.
        BasicDeserializer in = new BasicDeserializer(out.toByteArray());
        assertEquals("eb.user.AndroidLoginService", in.readString());
        assertNull(in.readString());
        assertEquals("", in.readString());
        assertArrayEquals(new String[] {"java.lang.String", "int"}, in.readStrings());
        assertEquals(0, in.readStrings().length);
        assertArrayEquals(new byte[] {1, 2, 3}, in.readBytes());
        assertNull(in.readBytes());
        assertEquals(true, in.readBoolean());
        assertEquals(-7, in.readInt());
    }
}
