/*
 * Passes several camera-style XML strings, plus null and plain text, to ak.b and checks the
 * ParseResult that comes back. The inputs are a reply with escaped entities, a negative status, a
 * two-file list and an option list. The second test calls NVTKitModel against a StandInCamera,
 * first while it is running and then after it has been stopped, and compares the returned values
 * and the init state.
 */
package com.ntk.nvtkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalmevan.gwm.Wait;
import com.dalmevan.gwm.camera.StandInCamera;
import com.ntk.util.ParseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The camera's XML replies, as the client reads them. */
@RunWith(RobolectricTestRunner.class)
public class ReplyParsingTest {

    @Test
    public void replyGivesStatusValueFilesAndOptions() {
        // The value holds &lt;, &amp; and &gt; entities, and the expected value has them decoded.
        ParseResult value = ak.b("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function><Cmd>3012</Cmd><Status>0</Status><Value>V1 &lt;A&amp;B&gt;</Value></Function>");
        assertEquals(0, value.getStatus());
        assertEquals("V1 <A&B>", value.getValue());
        assertEquals(-256, ak.b("<Function><Cmd>9</Cmd><Status>-256</Status></Function>").getStatus());

        // The second file has no SIZE element, and its ATTR is 33 where the first has 32;
        // StandInCamera writes 33 for files in EMR.
        ParseResult list = ak.b("<LIST><ALLFile><File><NAME>a.MP4</NAME><FPATH>A:\\Movie\\a.MP4</FPATH><SIZE>10</SIZE>"
                + "<TIME>2024/03/09 10:11:12</TIME><ATTR>32</ATTR></File><File><NAME>b.MP4</NAME><FPATH>A:\\EMR\\b.MP4</FPATH>"
                + "<TIME>2024/03/10 08:00:00</TIME><ATTR>33</ATTR></File></ALLFile></LIST>");
        assertEquals(2, list.getFileItemList().size());
        ParseResult.FileItem b = list.getFileItemList().get(1);
        assertEquals(Arrays.asList("b.MP4", "A:\\EMR\\b.MP4", "2024/03/10 08:00:00", "33"), Arrays.asList(b.NAME, b.FPATH, b.TIME, b.ATTR));
        assertEquals("10", list.getFileItemList().get(0).SIZE);

        // Option indexes 0 and 2 are not contiguous; the index list must keep them as written, not
        // renumber them.
        ParseResult sizes = ak.b("<Function><Cmd>3030</Cmd><Status>0</Status><Option><Index>0</Index><Name>1080P</Name></Option>"
                + "<Option><Index>2</Index><Name>720P</Name></Option></Function>");
        assertEquals(Arrays.asList("0", "2"), sizes.getRecIndexList());
        assertEquals(Arrays.asList("1080P", "720P"), sizes.getRecInfoList());

        assertNull(ak.b(null));
        assertNull(ak.b("404 Not Found"));
    }

    @Test
    public void callsGiveNullWhenTheCameraRefusesOrDoesNotAnswer() throws Exception {
        StandInCamera camera = Wait.camera();
        // StandInCamera's card status starts at "1".
        assertEquals("1", NVTKitModel.qryCardStatus());
        assertEquals("0", NVTKitModel.changeMode(2));
        // StandInCamera refuses a mode outside 0..2 with status -1, and the call is expected to
        // give null.
        assertNull(NVTKitModel.changeMode(7));
        NVTKitModel.devHeartBeat();
        assertEquals(1, NVTKitModel.getInitState());
        camera.stop();
        // Once the camera has stopped, nothing answers: the heartbeat gives null, the init state
        // drops from 1 to 0, and the card query gives null.
        assertNull(NVTKitModel.devHeartBeat());
        assertEquals(0, NVTKitModel.getInitState());
        assertNull(NVTKitModel.qryCardStatus());
    }
}
