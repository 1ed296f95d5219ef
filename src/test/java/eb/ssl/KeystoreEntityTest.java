package eb.ssl;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

/** A key store at an URL (HttpClientManager.getCertNo reads the user's) can be read more than once. */
public class KeystoreEntityTest {

    @Test
    public void aKeystoreAtAnUrlIsReadAgainOnEachCall() throws Exception {
        KeystoreEntity ke = new KeystoreEntity();
        ke.setUrl(new File(System.getProperty("javax.net.ssl.trustStore")).toURI().toString());
        ke.setKeypass(System.getProperty("javax.net.ssl.trustStorePassword"));
        String alias = ke.loadKeyStore().aliases().nextElement();

        assertEquals(ke.getCertNo(alias), ke.getCertNo(alias));
    }
}
