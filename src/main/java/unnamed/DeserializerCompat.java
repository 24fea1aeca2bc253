/*
 * Keeps a fastjson 1.x helper that reports a size for an ObjectDeserializer without consulting it.
 */
package unnamed;

import com.alibaba.fastjson.parser.ObjectDeserializer;

/**
 * 兼容 fastjson 1.x。
 */
public final class DeserializerCompat {

    /**
     * 永远返回 0
     */
    @Deprecated
    public static int zeroSize(final ObjectDeserializer deserializer) {
        return 0;
    }
}
