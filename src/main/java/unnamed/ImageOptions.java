/*
 * Each call builds a new RequestOptions whose placeholder is a solid grey ColorDrawable.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载参数
 */
public final class ImageOptions {

    // 加载中与加载失败时显示灰色占位
    public static RequestOptions defaultOptions() {
        return new RequestOptions().placeholder(new ColorDrawable(0xFF555555));
    }
}
