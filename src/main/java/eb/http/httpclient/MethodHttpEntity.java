/*
 * Request body for Apache HttpClient that Java-serializes a MethodEntity directly into the
 * connection stream, optionally through GZIP. Nothing is buffered, so each writeTo call serializes
 * again; that is why the entity claims to be repeatable yet reports an unknown length. For
 * multipart requests the serialized parameters are written first, then the request client writes
 * its streamable parameters through the same object stream.
 */
package eb.http.httpclient;

import eb.service.MethodEntity;
import eb.service.multipart.MultipartOutputStream;
import eb.service.multipart.MultipartRequestClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.message.BasicHeader;

public class MethodHttpEntity extends AbstractHttpEntity {

    /**
     * Sent with every body; GZIP compression is not reflected in any header set here.
     */
    private static final Header CONTENT_TYPE = 
            new BasicHeader("Content-Type", "application/x-java-serialized-object");

    private MethodEntity methodEntity;
    private boolean useZip;

    public MethodHttpEntity(MethodEntity methodEntity, boolean useZip) {
        this.methodEntity = methodEntity;
        this.useZip = useZip;
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        // -1 tells HttpClient the length is unknown until writing is done.
        return -1;
    }

    @Override
    public Header getContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        GZIPOutputStream gzipOut = null;
        ObjectOutputStream objOut = null;

        if (useZip) {
            gzipOut = new GZIPOutputStream(out);
            objOut = new ObjectOutputStream(gzipOut);
        } else {
            objOut = new ObjectOutputStream(out);
        }

        if (methodEntity.isUseMultipartRequest()) {
            MultipartRequestClient requestClient = methodEntity.getRequestClient();

            // write serializable parameters
            objOut.writeObject(methodEntity.serialize());
            objOut.flush();

            // write streamable parameters
            MultipartOutputStream multipartOut = new MultipartOutputStream(objOut);
            requestClient.process(multipartOut);
            objOut.flush();
        } else {
            objOut.writeObject(methodEntity.serialize());
            objOut.flush();
        }

        // finish writes the GZIP trailer without closing out, so that stream stays with its owner.
        if (gzipOut != null) {
            gzipOut.finish();
        }
    }

    @Override
    public InputStream getContent() throws IOException, IllegalStateException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
