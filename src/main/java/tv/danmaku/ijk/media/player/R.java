package tv.danmaku.ijk.media.player;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int default_artwork = 2130968966;
        public static final int keep_content_on_player_reset = 2130969223;

        private attr() {
        }
    }

    public static final class id {
        public static final int ijk_artwork = 2131362208;
        public static final int ijk_content_frame = 2131362209;
        public static final int ijk_subtitle = 2131362210;

        private id() {
        }
    }

    public static final class layout {
        public static final int ijk_player_view = 2131558538;

        private layout() {
        }
    }

    public static final class styleable {
        public static final int[] IjkVideoView = {2130968966, 2130969223};
        public static final int IjkVideoView_default_artwork = 0;
        public static final int IjkVideoView_keep_content_on_player_reset = 1;

        private styleable() {
        }
    }
}
