// Stand-in for the network scale SDK's hot-key record.
package org.pelveno.base.scale;

public class OpenKeyInfo {
    public final int type;
    public final int index;
    public final int page;
    public final int value;

    public OpenKeyInfo(int type, int index, int page, int value) {
        this.type = type;
        this.index = index;
        this.page = page;
        this.value = value;
    }
}
