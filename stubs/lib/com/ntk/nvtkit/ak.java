// Small replacement of the unserved camera client library, written from the app's calls.
package com.ntk.nvtkit;

import com.ntk.util.ParseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Parser of the camera's XML replies. They are small and flat
 * (<Function><Cmd/><Status/><Value/>..</Function>, <LIST><ALLFile><File>..</File></ALLFile></LIST>),
 * so a hand parser does.
 */
public class ak {

    /** Parses a reply; null when there is none or it is not XML. A reply without Status counts as 0. */
    public static ParseResult b(String reply) {
        if (reply == null || !reply.trim().startsWith("<")) return null;
        ParseResult result = new ParseResult();
        try {
            String status = one(reply, "Status");
            result.setStatus(status == null ? 0 : Integer.parseInt(status.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        result.setValue(one(reply, "Value"));
        for (String f : all(reply, "File")) {
            ParseResult.FileItem item = new ParseResult.FileItem();
            item.NAME = one(f, "NAME");
            item.FPATH = one(f, "FPATH");
            item.SIZE = one(f, "SIZE");
            item.TIME = one(f, "TIME");
            item.ATTR = one(f, "ATTR");
            result.getFileItemList().add(item);
        }
        for (String o : all(reply, "Option")) {
            result.getRecIndexList().add(one(o, "Index"));
            result.getRecInfoList().add(one(o, "Name"));
        }
        return result;
    }

    /** Text of the first <tag>..</tag> (unescaped), or null. */
    public static String one(String xml, String tag) {
        List<String> l = all(xml, tag);
        return l.isEmpty() ? null : unescape(l.get(0));
    }

    /** Raw contents of every <tag>..</tag> in order. */
    public static List<String> all(String xml, String tag) {
        List<String> list = new ArrayList<>();
        String open = "<" + tag + ">", close = "</" + tag + ">";
        int i = 0;
        while ((i = xml.indexOf(open, i)) >= 0) {
            int end = xml.indexOf(close, i);
            if (end < 0) break;
            list.add(xml.substring(i + open.length(), end));
            i = end + close.length();
        }
        return list;
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
