/*
 * Plain environment entry holding an ID, title, URL and document server address as public fields.
 */
package com.ralsaren.control.bean;

public class EnvBean {

    public String id;
    public String title;
    public String url;
    public String docServer;

    public EnvBean(String id, String title, String url, String docServer) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.docServer = docServer;
    }
}
