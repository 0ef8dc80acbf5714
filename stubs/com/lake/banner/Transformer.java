// Stands in for the page transformers of the HBanner carousel (com.lake.banner, a JitPack library not on Maven Central).
package com.lake.banner;

public enum Transformer {
    Default
}
