/*
 * Loads four named values from the AppKeyRemember property source once, at construction, and
 * exposes them through getters and setters. getValue reads any other key straight from the reader.
 */
package com.dortavo.utils;

import eb.io.PropertyReader;

/**
 * 读取属性文件 (AppKeyRemember)
 *
 */
public class KeyPropertiesParamProvider {
    private String yytappkey;
    private String yytcloudServer;
    private String yytsecretkey;
    private String yytcloudprovision;
    private PropertyReader pr;

    /**
     * 初始化属性文件参数
     */
    public KeyPropertiesParamProvider() {
        init();
    }

    private void init() {
        try {
            pr = new PropertyReader("AppKeyRemember");
        } catch (Exception e) {
            // If the reader cannot be created, pr stays null, the four fields stay null and
            // getValue returns null for every key.
            return;
        }
        // These are copies taken once. The setters change only the copies, and getValue still
        // reads the reader, not the fields.
        yytappkey = pr.getString("yytappkey");
        yytcloudServer = pr.getString("yytcloudServer");
        yytsecretkey = pr.getString("yytsecretkey");
        yytcloudprovision = pr.getString("yytcloudprovision");
    }

    /**
     * 根据key获取属性文件配置信息
     *
     * @param key
     * @return
     */
    public String getValue(String key) {
        return pr == null ? null : pr.getString(key);
    }

    public String getYytappkey() {
        return yytappkey;
    }

    public void setYytappkey(String yytappkey) {
        this.yytappkey = yytappkey;
    }

    public String getYytcloudServer() {
        return yytcloudServer;
    }

    public void setYytcloudServer(String yytcloudServer) {
        this.yytcloudServer = yytcloudServer;
    }

    public String getYytsecretkey() {
        return yytsecretkey;
    }

    public void setYytsecretkey(String yytsecretkey) {
        this.yytsecretkey = yytsecretkey;
    }

    public String getYytcloudprovision() {
        return yytcloudprovision;
    }

    public void setYytcloudprovision(String yytcloudprovision) {
        this.yytcloudprovision = yytcloudprovision;
    }
}
