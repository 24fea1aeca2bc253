/*
 * Reads danmaku comments from either an XML document rooted at "i" with "d" entries, through
 * Simple XML, or one of three JSON object shapes, and turns each into a DanmakuComment holding a
 * comma-separated position string and text. parseComments screens out HTML and a known error text,
 * hands input that starts with a brace to parseJsonComments, and binds everything else as XML. The
 * JSON items are rebuilt into position strings of the form time,type,25,color, so both sources end
 * up in one format. parseComments catches any exception and returns a parser with no comments.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;
import org.simpleframework.xml.core.Persister;

/**
 * strict = false lets the XML carry elements and attributes that are not mapped here without
 * failing the read.
 */
@Root(name = "i", strict = false)
public class DanmakuParser {

    /**
     * inline = true means the d elements sit directly under the root with no wrapper element;
     * required = false leaves the field null when there are none.
     */
    @ElementList(entry = "d", inline = true, required = false)
    private List<DanmakuComment> comments;

    /**
     * A parser built on an error path has a null list, so this returns an immutable empty list in
     * its place, which rejects any additions.
     */
    public List<DanmakuComment> getComments() {
        return comments == null ? Collections.emptyList() : comments;
    }

    public static DanmakuParser parseComments(String xml) {
        try {
            // The HTML and error-text checks run before any parsing so that an error page never
            // reaches the XML reader; a null xml skips all three checks and goes to
            // Persister.read.
            if (xml != null && (xml.contains("<!doctype html") || xml.contains("<html"))) {
                logError("返回内容是HTML页面，无法解析为弹幕");
                return new DanmakuParser();
            }

            if (xml != null && xml.contains("Attempt to read from null array")) {
                logError("返回内容是错误消息，无法解析为弹幕");
                return new DanmakuParser();
            }

            // Only input that starts with "{" after trimming is sent to JSON; a top-level JSON
            // array starting with "[" goes to the XML reader instead.
            if (xml != null && xml.trim().startsWith("{")) {
                return parseJsonComments(xml);
            }

            Persister persister = new Persister();
            // Binds the root and its d elements onto a new DanmakuParser using the annotations on
            // this class.
            return persister.read(DanmakuParser.class, xml);
        } catch (Exception e) {
            logError("XML解析失败: " + e.getMessage());
            e.printStackTrace();
            // The returned parser has a null list, which getComments turns into an empty one.
            return new DanmakuParser();
        }
    }

    /**
     * Recognizes three JSON shapes by key, checked in this order: danmuku, then code together with
     * data, then comments. Only the first shape that matches is read, and the result always
     * carries a non-null list, which may be empty.
     */
    public static DanmakuParser parseJsonComments(String json) {
        DanmakuParser parser = new DanmakuParser();
        List<DanmakuComment> comments = new ArrayList<>();

        if (TextUtils.isEmpty(json)) {
            logError("JSON字符串为空");
            parser.comments = comments;
            return parser;
        }

        try {
            // These are the same screening checks as in parseComments, repeated because this
            // public method can also be called directly.
            if (json.contains("Attempt to read from null array") ||
                json.contains("<!doctype html") ||
                json.contains("<html")) {
                logError("返回内容不是有效的JSON格式，可能是HTML或错误消息");
                parser.comments = comments;
                return parser;
            }

            // A string that starts with "[" passes this check, but new JSONObject below then
            // throws, and the outer catch logs it and leaves the list empty.
            if (!(json.trim().startsWith("{") || json.trim().startsWith("["))) {
                logError("返回内容不是有效的JSON格式，可能是HTML或错误消息");
                parser.comments = comments;
                return parser;
            }

            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject.has("danmuku")) {
                logDebug("检测到danmuku字段，开始解析");
                JSONArray danmukuArray = jsonObject.getJSONArray("danmuku");
                // danum is used only for the debug log; the loop is driven by the array's real
                // length.
                int danum = jsonObject.optInt("danum", 0);
                logDebug("弹幕总数: " + danum + ", 数组长度: " + danmukuArray.length());

                for (int i = 0; i < danmukuArray.length(); i++) {
                    try {
                        JSONArray danmu = danmukuArray.getJSONArray(i);
                        // Entries with fewer than three elements are skipped. An entry that is not
                        // an array throws a JSONException, which is caught for that entry alone,
                        // so the remaining entries are still read.
                        if (danmu.length() < 3) continue;

                        DanmakuComment comment = new DanmakuComment();
                        String timeStr = danmu.getString(0);
                        String typeStr = danmu.getString(1);
                        String color = danmu.getString(2);

                        // "top" maps to 5, "bottom" maps to 4, and any other type text maps to 1.
                        int danmuType = 1;
                        if ("top".equals(typeStr)) {
                            danmuType = 5;
                        } else if ("bottom".equals(typeStr)) {
                            danmuType = 4;
                        } else {
                            danmuType = 1;
                        }

                        String colorCode = color;
                        if (colorCode.startsWith("#")) {
                            colorCode = colorCode.substring(1);
                        }

                        // Example: ["12.5","top","#FF0000",x,"hi"] gives the position
                        // "12.5,5,25,FF0000" and the text "hi"; the third field is always 25.
                        String p = timeStr + "," + danmuType + ",25," + colorCode;
                        comment.setPosition(p);

                        // The text comes from index 4 when there are at least five elements,
                        // otherwise from index 3; a three-element entry gets empty text.
                        if (danmu.length() >= 5) {
                            comment.setContent(danmu.getString(4));
                        } else if (danmu.length() >= 4) {
                            comment.setContent(danmu.getString(3));
                        } else {
                            comment.setContent("");
                        }

                        comments.add(comment);
                    } catch (JSONException e) {
                    }
                }
            } else if (jsonObject.has("code") && jsonObject.has("data")) {
                // In the code/data shape, missing time, type, color and text fall back to "0", 1,
                // "FFFFFF" and "". Example: {"time":"3","color":"#00FF00","text":"a"} gives
                // "3,1,25,00FF00".
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    try {
                        JSONObject item = dataArray.getJSONObject(i);
                        DanmakuComment comment = new DanmakuComment();

                        String time = item.optString("time", "0");
                        int type = item.optInt("type", 1);
                        String color = item.optString("color", "FFFFFF");
                        if (color.startsWith("#")) {
                            color = color.substring(1);
                        }

                        String p = time + "," + type + ",25," + color;
                        comment.setPosition(p);
                        comment.setContent(item.optString("text", ""));

                        comments.add(comment);
                    } catch (JSONException e) {
                    }
                }
            } else if (jsonObject.has("comments")) {
                // p is taken verbatim as the position and m as the text. This branch has no
                // per-item catch, so an item that is not an object throws to the outer catch, and
                // only the items read before it are kept.
                JSONArray commentsArray = jsonObject.getJSONArray("comments");
                for (int i = 0; i < commentsArray.length(); i++) {
                    JSONObject item = commentsArray.getJSONObject(i);
                    DanmakuComment comment = new DanmakuComment();
                    String p = item.optString("p", "0,1,25,16777215");
                    String m = item.optString("m", "");
                    comment.setPosition(p);
                    comment.setContent(m);
                    comments.add(comment);
                }
            }

            // When nothing was parsed, this block only logs details; the result stays empty.
            if (comments.isEmpty()) {
                logDebug("尝试其他解析方式");
                try {
                    if (jsonObject.has("danum") && jsonObject.getInt("danum") > 0) {
                        logDebug("检测到danum字段，值为: " + jsonObject.getInt("danum"));
                    }
                    // Logs at most the first 200 characters of the re-serialized JSON.
                    logDebug("JSON结构: " + jsonObject.toString().substring(0, Math.min(200, jsonObject.toString().length())) + "...");
                } catch (Exception e) {
                    logError("调试信息记录失败: " + e.getMessage());
                }
            }

            logDebug("JSON解析完成，共解析 " + comments.size() + " 条弹幕");

        } catch (JSONException e) {
            logError("JSON解析失败: " + e.getMessage());
            e.printStackTrace();
        }

        // This line is reached both after success and after a caught JSONException, so partial
        // results are kept.
        parser.comments = comments;
        return parser;
    }

    /**
     * Represents one d element: the p attribute becomes position and the element text becomes
     * content. The JSON paths fill the same fields through the setters.
     */
    public static class DanmakuComment {
        @Attribute(name = "p", required = false)
        public String position;

        @Text(required = false)
        public String content;

        /**
         * A null or empty position reads as "", and content behaves the same way below.
         */
        public String getPosition() {
            return TextUtils.isEmpty(position) ? "" : position;
        }

        public String getContent() {
            return TextUtils.isEmpty(content) ? "" : content;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * logError and logDebug have empty bodies, so every message built in this class is discarded.
     */
    public static void logError(String message) {
    }

    public static void logDebug(String message) {
    }
}
