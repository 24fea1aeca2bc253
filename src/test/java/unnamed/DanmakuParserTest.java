/*
 * Checks DanmakuParser.parseComments on XML, three JSON layouts and bad input. Each parsed comment
 * is shown as position=content, joined by semicolons. The expected strings show every layout
 * turned into the same four-part position, whose third part is always 25.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DanmakuParserTest {

    private static String shown(DanmakuParser parser) {
        StringBuilder out = new StringBuilder();
        for (DanmakuParser.DanmakuComment comment : parser.getComments()) {
            out.append(comment.getPosition()).append('=').append(comment.getContent()).append(';');
        }
        return out.toString();
    }

    @Test
    public void readsXmlDocument() {
        DanmakuParser parser = DanmakuParser.parseComments("<?xml version=\"1.0\"?><i><chatid>7</chatid><d p=\"1.5,1,25,16777215\">hello</d><d p=\"3,5,25,255\">top</d></i>");
        // The chatid element yields nothing, and each d element's p attribute is kept word for
        // word as the position.
        assertEquals("1.5,1,25,16777215=hello;3,5,25,255=top;", shown(parser));
    }

    @Test
    public void readsTheThreeJsonShapes() {
        // In the danmuku layout an entry is time, a position word, colour, a fourth value that
        // does not appear in the output, then text. top maps to 5, bottom to 4 and right to 1, and
        // a leading # is dropped. A missing text gives empty content, and an entry of only two
        // elements gives no comment.
        assertEquals("12.5,5,25,FF0000=five;3,4,25,00FF00=four;7,1,25,fff=;",
                shown(DanmakuParser.parseComments("{\"danum\":3,\"danmuku\":[[\"12.5\",\"top\",\"#FF0000\",\"three\",\"five\"],[\"3\",\"bottom\",\"00FF00\",\"four\"],[\"7\",\"right\",\"fff\"],[\"8\",\"top\"]]}")));
        // In the data layout, missing fields default to time 0, type 1 and colour FFFFFF. The
        // comments layout below writes its default colour in decimal form instead.
        assertEquals("2,4,25,123456=hi;0,1,25,FFFFFF=;",
                shown(DanmakuParser.parseComments("{\"code\":0,\"data\":[{\"time\":\"2\",\"type\":4,\"color\":\"#123456\",\"text\":\"hi\"},{}]}")));
        // A non-object entry ends the comments shape, keeping what came before it.
        assertEquals("1,1,25,0=a;0,1,25,16777215=;",
                shown(DanmakuParser.parseComments("{\"comments\":[{\"p\":\"1,1,25,0\",\"m\":\"a\"},{},7,{\"m\":\"lost\"}]}")));
        // Leading whitespace, as a server may send, still takes the JSON path.
        assertEquals("1,5,25,fff=x;", shown(DanmakuParser.parseComments("\n  {\"danmuku\":[[\"1\",\"top\",\"fff\",\"\",\"x\"]]}")));
    }

    @Test
    public void refusesHtmlErrorsAndBrokenInput() {
        // The doctype marks the input as HTML, so no comments come out even though d elements sit
        // inside.
        assertTrue(DanmakuParser.parseComments("<!doctype html><html><body><i><d p=\"1\">x</d></i></body></html>").getComments().isEmpty());
        assertTrue(DanmakuParser.parseComments("Attempt to read from null array").getComments().isEmpty());
        assertTrue(DanmakuParser.parseComments("{not json").getComments().isEmpty());
        // Null input gives an empty list rather than an exception.
        assertTrue(DanmakuParser.parseComments(null).getComments().isEmpty());
    }
}
