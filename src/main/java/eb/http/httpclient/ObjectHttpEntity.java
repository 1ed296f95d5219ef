/*
 * Request body for Apache HttpClient built by Java-serializing one object into a byte array at
 * construction time, optionally GZIP-compressed. Because the bytes are held in memory, the length
 * is known up front. getContent can hand out a fresh stream over them, and writeTo can copy them
 * any number of times. Serialization failures surface from the constructor as
 * IllegalArgumentException carrying the original message.
 */
package eb.http.httpclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.entity.AbstractHttpEntity;

public class ObjectHttpEntity extends AbstractHttpEntity {

    private byte[] datas;
    private int contentLen;
    private boolean useZip;

    public ObjectHttpEntity(Object requestEntity, boolean useZip) {
        if (requestEntity == null) {
            throw new IllegalArgumentException("RequestEntity cannot be null");
        }

        this.useZip = useZip;
        if (useZip) {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            GZIPOutputStream gzipOut = null;
            ObjectOutputStream objOut = null;
            
            try {
                gzipOut = new GZIPOutputStream(byteOut);
                objOut = new ObjectOutputStream(gzipOut);

                objOut.writeObject(requestEntity);
                objOut.flush();
                // Closing the object stream also closes the GZIP stream, which writes its trailer
                // into byteOut, so the byte array is complete only after this. objOut is nulled so
                // the finally block does not close it a second time.
                objOut.close();
                objOut = null;
                
                datas = byteOut.toByteArray();
                contentLen = datas.length;
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalArgumentException(e.getMessage());
            } finally {
                if (byteOut != null) {
                    try { byteOut.close(); } catch (Exception e) {}
                }
                
                if (objOut != null) {
                    try { objOut.close(); } catch (Exception e) {}
                }
                
                if (gzipOut != null) {
                    try { gzipOut.close(); } catch (Exception e) {}
                }
            }
        } else {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream objOut = null;
            
            try {
                objOut = new ObjectOutputStream(byteOut);

                objOut.writeObject(requestEntity);
                
                datas = byteOut.toByteArray();
                contentLen = datas.length;
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalArgumentException(e.getMessage());
            } finally {
                if (byteOut != null) {
                    try { byteOut.close(); } catch (Exception e) {}
                }
                
                if (objOut != null) {
                    try { objOut.close(); } catch (Exception e) {}
                }
            }
        }
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        // A non-negative length lets HttpClient send a fixed Content-Length instead of chunking.
        return contentLen;
    }

    @Override
    public InputStream getContent()
            throws IOException, IllegalStateException {
        // Each call returns a new stream over the same array, which is what makes the entity
        // repeatable.
        return new ByteArrayInputStream(datas);
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        if (outstream == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }

        if (datas != null) {
            outstream.write(datas);
            outstream.flush();
        }
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    public boolean useZip() {
        return useZip;
    }
}
