package eb.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The local blob store: records survive closing and reopening; freed slots are reused. */
public class DataFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static byte[] bytes(int len, int seed) {
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) b[i] = (byte) (seed + i);
        return b;
    }

    @Test
    public void storesFindsAndDeletesAcrossReopening() throws Exception {
        String path = new File(tmp.getRoot(), "msg").getPath();
        DataFile df = new DataFile(path);
        for (int i = 0; i < 5; i++) {
            assertFalse(df.write("obj" + i, bytes(100 + i * 50, i)));
        }
        df.close();

        df = new DataFile(path);
        for (int i = 0; i < 5; i++) {
            assertArrayEquals(bytes(100 + i * 50, i), df.find("obj" + i));
        }
        assertTrue(df.delete("obj1"));
        assertFalse(df.delete("missing"));
        // a smaller record takes the freed 150-byte slot and must read back at its own length
        df.write("small", bytes(40, 9));
        assertArrayEquals(bytes(40, 9), df.find("small"));
        // rewriting a record with another size moves it and keeps only the new data
        assertTrue(df.write("obj2", bytes(30, 7)));
        df.close();

        df = new DataFile(path);
        assertNull(df.find("obj1"));
        assertArrayEquals(bytes(40, 9), df.find("small"));
        assertArrayEquals(bytes(30, 7), df.find("obj2"));
        assertArrayEquals(bytes(250, 3), df.find("obj3"));
        assertEquals(5, df.getFileNum());
        String[] names = new String[5];
        int n = 0;
        for (Index idx : df.list()) names[n++] = idx.getPath();
        Arrays.sort(names);
        assertArrayEquals(new String[] {"obj0", "obj2", "obj3", "obj4", "small"}, names);
        df.close();
    }

    /** a stream that reports less available() than it holds (two parts here) is stored whole */
    @Test
    public void aStreamIsStoredWhole() throws Exception {
        DataFile df = new DataFile(new File(tmp.getRoot(), "s").getPath());
        df.write("a", new SequenceInputStream(new ByteArrayInputStream(bytes(10, 1)),
                new ByteArrayInputStream(bytes(20, 11))));
        df.write("b", bytes(5, 50));
        assertArrayEquals(bytes(30, 1), df.find("a"));
        assertArrayEquals(bytes(5, 50), df.find("b"));
        df.close();
    }
}
