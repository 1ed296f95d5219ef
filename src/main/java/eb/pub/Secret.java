/*
 * Encrypts and decrypts byte arrays with a symmetric key built from raw bytes or from a
 * GBK-encoded string, for the algorithm named in secretType. Each call gets a fresh Cipher, so one
 * instance can serve any number of encode and decode calls.
 */
package eb.pub;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密，解密
 *
 */
public class Secret {
    
    private SecretKey sk;
    private String secretType;
    
    public Secret(String secretType, byte[] keys) {
        this.secretType = secretType;
        this.sk = new SecretKeySpec(keys, secretType);
    }
    
    public Secret(String secretType, String keystr) {
        this.secretType = secretType;
        
        try {
            // Any failure here, such as a null keystr or an unsupported charset, is rethrown as
            // IllegalArgumentException without its cause.
            this.sk = new SecretKeySpec(keystr.getBytes("GBK"), secretType);
        } catch (Exception e) {
            throw new IllegalArgumentException("非法的keystr");
        }
        
    }
    
    public static Secret getDESedeSecret(String keystr)  {
        return new Secret("DESede", keystr);
    }
    
    /**
     * 加密
     */
    public byte[] encode(byte[] srcDatas) throws Exception {
        Cipher cipher = Cipher.getInstance(this.secretType);
        cipher.init(Cipher.ENCRYPT_MODE, sk);
        return cipher.doFinal(srcDatas);
    }
    
    /**
     * 解密
     */
    public byte[] decode(byte[] secretDatas) throws Exception {
        Cipher cipher = Cipher.getInstance(this.secretType);
        cipher.init(Cipher.DECRYPT_MODE, sk); 
        return cipher.doFinal(secretDatas);
    }
    
}
