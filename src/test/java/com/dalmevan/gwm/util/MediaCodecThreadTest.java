/*
 * Writes temporary .MP4 files that contain GPS records framed by GPSGO and GPSEND\n, runs
 * MediaCodecThread on each file on this thread, and catches the list it posts on the EventBus
 * under RETURN_GPS_LIST. gps builds one record. scan joins the parts into a file and registers
 * this test around the run, so that onGpsList stores the result in posted. The tests cover the
 * conversion from ddmm.mmmm to degrees, the hemisphere letters, edge cases at the markers, a
 * missing file, and a cut record. The last test checks float decoding and the time labels in
 * Constants.
 */
package com.dalmevan.gwm.util;

import static org.junit.Assert.assertEquals;

import com.dalmevan.gwm.bean.GPSInfo;
import com.novatek.tools.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The GPS records inside a video: parsing, the degree conversion and the time labels. */
@RunWith(RobolectricTestRunner.class)
public class MediaCodecThreadTest {

    /**
     * Set by onGpsList, and reset to null before each run so that a run without a post shows as
     * null.
     */
    private List<GPSInfo> posted;

    /**
     * EventBus finds this private method through its annotation; the tag must match the one that
     * MediaCodecThread posts with.
     */
    @Subscriber(tag = GWMEventBusTags.RETURN_GPS_LIST)
    private void onGpsList(ArrayList<GPSInfo> list) {
        posted = list;
    }

    /** One record as the camera writes it: latitude ddmm.mmmm, longitude dddmm.mmmm, LE floats. */
    public static byte[] gps(char ns, float lat, char ew, float lon) {
        // Fixed offsets: single bytes at 19, 23, 27, 35 and 39, a short at 31, 'A' at 43, the
        // hemisphere letters at 44 and 45, and the two floats at 47 and 51, whose four bytes end
        // exactly at 55. The absolute puts leave the position at 0, so array() returns all 55
        // bytes, with zeros in the gaps.
        ByteBuffer b = ByteBuffer.allocate(55).order(ByteOrder.LITTLE_ENDIAN);
        b.put(19, (byte) 13).put(23, (byte) 45).put(27, (byte) 30).putShort(31, (short) 2024).put(35, (byte) 5);
        b.put(39, (byte) 17).put(43, (byte) 'A').put(44, (byte) ns).put(45, (byte) ew).putFloat(47, lat).putFloat(51, lon);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("GPSGO".getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(b.array());
        out.writeBytes("GPSEND\n".getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    private List<GPSInfo> scan(byte[]... parts) throws Exception {
        File file = File.createTempFile("gps", ".MP4");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.writeBytes(part);
        Files.write(file.toPath(), out.toByteArray());
        posted = null;
        EventBus.getDefault().register(this);
        // run() is called directly instead of starting a thread, and the subscriber is registered
        // only around this call.
        new MediaCodecThread(file.getPath()).run();
        EventBus.getDefault().unregister(this);
        return posted;
    }

    @Test
    public void recordsBetweenTheMarkersBecomeDegreesWithTheirHemispheres() throws Exception {
        // The noise holds partial markers (GPS, GPSE) that must neither start nor end a record.
        byte[] noise = "moov GPS GPSE mdat".getBytes(StandardCharsets.US_ASCII);
        List<GPSInfo> list = scan(noise, gps('N', 3130.5f, 'E', 12107.25f), noise, gps('S', 3345.0f, 'W', 7030.0f));

        assertEquals(2, list.size());
        // 3130.5 is 31 degrees and 30.5 minutes, which gives 31 + 30.5/60 = 31.508333; 12107.25
        // gives 121 + 7.25/60 = 121.120833.
        assertEquals(31 + 30.5f / 60, list.get(0).getLatitude(), 1e-6);
        assertEquals(121 + 7.25f / 60, list.get(0).getLongitude(), 1e-6);
        assertEquals("N", list.get(0).getNorthOrSouth());
        assertEquals("E", list.get(0).getEastOrWest());
        // The indicators are kept apart: the degrees stay unsigned.
        assertEquals(33.75f, list.get(1).getLatitude(), 1e-6);
        assertEquals(70.5f, list.get(1).getLongitude(), 1e-6);
        assertEquals("S", list.get(1).getNorthOrSouth());
        assertEquals("W", list.get(1).getEastOrWest());

        // a record right behind the end marker, and a start marker behind its own first byte
        byte[] first = gps('N', 3130.5f, 'E', 12107.25f);
        // Without its newline, the first record ends in GPSEND with the next GPSGO right behind
        // it; both records must still be found.
        byte[] noNewline = Arrays.copyOf(first, first.length - 1);
        assertEquals(2, scan(noNewline, first).size());
        // A lone "G" just before GPSGO makes the data read GGPSGO; the record must still be found,
        // so the result is exactly one.
        assertEquals(1, scan("G".getBytes(StandardCharsets.US_ASCII), first).size());
    }

    @Test
    public void noRecordsAMissingFileOrACutRecordGiveWhatWasReadBefore() throws Exception {
        // Without any marker, an empty list is still posted, not null.
        assertEquals(0, scan("no gps here".getBytes(StandardCharsets.US_ASCII)).size());

        posted = null;
        EventBus.getDefault().register(this);
        new MediaCodecThread("/no/such/file.MP4").run();
        EventBus.getDefault().unregister(this);
        // A file that does not exist also posts an empty list.
        assertEquals(0, posted.size());

        // A record shorter than its fields ends the scan; the records before it are kept.
        byte[] cut = "GPSGO0123456789GPSEND\n".getBytes(StandardCharsets.US_ASCII);
        // Only 10 bytes stand between GPSGO and GPSEND in the cut record, far fewer than the 55
        // that gps writes. The first record counts and the third is never reached.
        assertEquals(1, scan(gps('N', 3130.5f, 'E', 12107.25f), cut, gps('N', 100f, 'E', 100f)).size());
    }

    @Test
    public void floatsAreLittleEndianAndTimesShowMinutesOrHours() {
        int bits = Float.floatToIntBits(-3130.5f);
        // Signed bytes, as parseGpsInfo passes them.
        assertEquals(-3130.5f, Constants.bytes2Float(new int[]{(byte) bits, (byte) (bits >> 8), (byte) (bits >> 16), (byte) (bits >> 24)}), 0);
        // The argument is in milliseconds. 999 rounds down to 00:00, and 3 599 999 ms is still
        // 59:59 in mm:ss. 3 725 000 ms = 1 h 2 min 5 s, which switches the label to hh:mm:ss.
        assertEquals("00:00", Constants.getMediaTime(999));
        assertEquals("00:03", Constants.getMediaTime(3000));
        assertEquals("59:59", Constants.getMediaTime(3_599_999));
        assertEquals("01:02:05", Constants.getMediaTime(3_725_000));
    }
}
