// Stands in for the HBanner item (com.lake.banner.loader, a JitPack library not on Maven Central):
// type 0 video, 1 image; the source is a Uri or a drawable id; time in milliseconds.
package com.lake.banner.loader;

public class ViewItemBean {
    public final int type;
    public final String title;
    public final Object url;
    public final int time;

    public ViewItemBean(int type, String title, Object url, int time) {
        this.type = type;
        this.title = title;
        this.url = url;
        this.time = time;
    }
}
