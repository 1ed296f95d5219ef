/*
 * Builds Qiniu-style upload tokens on the device from an access key and secret key pair. The
 * Builder holds the keys, a lifetime in seconds (default 600) and an insertOnly flag (default 1).
 * getToken writes a JSON put policy with deadline, scope "bucket:key" and insertOnly. It URL-safe
 * Base64-encodes that policy and signs the encoded text with HMAC-SHA1 under the secret key.
 * Access key, signature and encoded policy are then joined with colons.
 */
package cn.renrador.filepersistent;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取授权码
 */

public class TokenGenerator {


    private Builder builder = null;

    public static class Builder {
        private String mAccessKey;
        private String mSecretKey;
        /**
         * Lifetime in seconds; 10*60 = 600, added to the current Unix time to form the policy
         * deadline.
         */
        private int mDeadLineSec = 10*60;
        /**
         * Written verbatim as the policy's insertOnly value.
         */
        private int mInsertType = 1;

        public Builder(String accesskey, String secretKey){
            mAccessKey = accesskey;
            mSecretKey = secretKey;
        }

        public Builder setDeadTime(int seconds){
            this.mDeadLineSec = seconds;
            return this;
        }

        public Builder setInertType(int insertOnly){
            this.mInsertType= insertOnly;
            return this;
        }

        public TokenGenerator build(){
            return new TokenGenerator(this);
        }

        public String getmAccessKey() {
            return mAccessKey;
        }

        public String getmSecretKey() {
            return mSecretKey;
        }

        public int getmDeadLineSec() {
            return mDeadLineSec;
        }

        public int getmInsertType() {
            return mInsertType;
        }
    }

    /**
     * Keeps a reference to the builder itself, so setter calls made on it later change every token
     * generated afterwards.
     */
    TokenGenerator(Builder builder){
        this.builder = builder;
    }

    /**
     * 返回token
     * @param bucket
     * @param key
     * @return string token
     */
    public String getToken(String bucket, String key){
        return uploadToken(bucket, key );
    }


     private String uploadToken(String bucket, String key ){
        JSONObject putpolicy = new JSONObject();
        try {
            // The deadline is absolute Unix seconds: with the default, a call at time T yields T +
            // 600.
            putpolicy.put("deadline",  (System.currentTimeMillis()/1000) + builder.mDeadLineSec);
            putpolicy.put("scope", bucket + ":"+ key);
            // 同一个文件不允许覆盖上传
            putpolicy.put("insertOnly", builder.mInsertType);
        }catch (JSONException e){
            // The exception is only printed, and the token is still built from whatever the policy
            // holds.
            e.printStackTrace();
        }
        // URL_SAFE uses - and _ in place of + and /, and NO_WRAP drops line breaks, so the token
        // stays one line. getBytes() here uses the platform default charset.
        String encodepolicy = Base64.encodeToString(putpolicy.toString().getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        // The signature covers the Base64 policy string, not the raw JSON.
        String encoded = sha1Base64_urlsafe_encode(builder.getmSecretKey(), encodepolicy);
        // Result has the form accessKey:signature:encodedPolicy, matching Qiniu's upload token
        // layout.
        String uploadToken = builder.getmAccessKey() + ":" + encoded + ":" + encodepolicy;
        return uploadToken;
    }

    private String sha1Base64_urlsafe_encode(String key, String datas){
        String reString = "";
        try{
            byte[] data = key.getBytes("UTF-8");
            //根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
            SecretKey secretKey = new SecretKeySpec(data, "HmacSHA1");
            //生成一个指定 Mac 算法 的 Mac 对象
            Mac mac = Mac.getInstance("HmacSHA1");
            //用给定密钥初始化 Mac 对象
            mac.init(secretKey);
            byte[] text = datas.getBytes("UTF-8");
            //完成 Mac 操作
            reString = Base64.encodeToString(mac.doFinal(text), Base64.URL_SAFE|Base64.NO_WRAP);
        }catch(Exception e){
        }
        // Stays "" if any step throws, since the catch block does nothing; the token then has an
        // empty middle part.
        return reString;
    }
}
