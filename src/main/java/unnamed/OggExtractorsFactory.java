package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ogg.OggExtractor;

import java.util.Map;

/**
 * 创建 OGG 解码器的 ExtractorsFactory
 */
public final class OggExtractorsFactory implements ExtractorsFactory {
    // 强制指定 OGG 的解码器
    public static final OggExtractorsFactory oggFactory = new OggExtractorsFactory();

    /**
     * The extractor list is whatever OggExtractor.FACTORY creates, and this class adds none of its
     * own.
     */
    @Override
    public final Extractor[] createExtractors() {
        return OggExtractor.FACTORY.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        // The uri and headers overload is the interface's own, which calls createExtractors().
        return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
    }
}
