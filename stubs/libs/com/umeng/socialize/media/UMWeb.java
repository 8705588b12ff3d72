// Stand-in for UMeng's UMWeb (share service, not used here): the link to share with its title and description.
package com.umeng.socialize.media;

public class UMWeb {

    public final String url;
    public final String title;
    public final String description;

    public UMWeb(String url, String title, String description, UMImage thumb) {
        this.url = url;
        this.title = title;
        this.description = description;
    }
}
