/*
 * Scans a file on its own thread for GPS records framed by the ASCII markers GPSGO and GPSEND,
 * turns each record into a GPSInfo, and posts the list through EventBus under RETURN_GPS_LIST. run
 * reads the file in 10 MiB chunks and keeps the marker-match state across chunks, so a marker
 * split over a chunk boundary is still found. parseGpsInfo reads fixed offsets from the bytes
 * between the markers. The list is posted even when the file is missing or reading fails.
 */
package com.dalmevan.gwm.util;

import com.dalmevan.gwm.bean.GPSInfo;
import com.novatek.tools.util.Constants;
import com.novatek.tools.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class MediaCodecThread extends Thread {
    private String path;

    public MediaCodecThread(String path) {
        this.path = path;
    }

    /**
     * 连续5byte: ascii = GPSGO, 表示GPS开始
     * 连续6byte: ascii = GPSEND, 表示GPS结束
     */
    private boolean findGpsFlag(byte[] result, int filePointer, boolean isEndFlag) {
        // Checks whether the bytes at filePointer spell the start marker, or the end marker when
        // isEndFlag is set. Returns false unless filePointer plus the marker length is below
        // result.length.
        int resultLen = 0;
        if (isEndFlag) {
            resultLen = filePointer + 6;
        } else {
            resultLen = filePointer + 5;
        }
        if (resultLen >= result.length) return false;
        if ((result[filePointer] & 0xFF) == 71
                && (result[filePointer + 1] & 0xFF) == 80
                && (result[filePointer + 2] & 0xFF) == 83) {
            if (isEndFlag) {
                return (result[filePointer + 3] & 0xFF) == 69
                        && (result[filePointer + 4] & 0xFF) == 78
                        && (result[filePointer + 5] & 0xFF) == 68;
            } else {
                return (result[filePointer + 3] & 0xFF) == 71
                        && (result[filePointer + 4] & 0xFF) == 79;
            }
        }
        return false;
    }

    @Override
    public void run() {
        super.run();
        ArrayList<GPSInfo> list = new ArrayList<>();
        File file = new File(path);
        if (file.exists()) {
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                // One buffer is reused for every read; only the first chunkSize bytes of each read
                // are valid.
                byte[] fileChunk = new byte[10 * 1024 * 1024];
                int chunkSize;

                byte[] startFlagBytes = new byte[]{71, 80, 83, 71, 79};
                byte[] endFlagBytes = new byte[]{71, 80, 83, 69, 78, 68};
                // Counts the marker bytes matched so far. When startFlagIndex is 5, a record is
                // open and its bytes are being collected.
                int startFlagIndex = 0;
                int endFlagIndex = 0;

                ArrayList<Byte> recordBytes = new ArrayList<>();
                while ((chunkSize = fileInputStream.read(fileChunk)) != -1) {
                    for (int i = 0; i < chunkSize; i++) {
                        if (startFlagIndex == 5) {//找到开始标志
                            recordBytes.add(fileChunk[i]);
                            // A byte that breaks a marker is tested again as the marker's first
                            // byte. The record is parsed as soon as the sixth end byte matches, so
                            // the next byte can begin the next start marker.
                            if ((fileChunk[i] & 0xFF) != endFlagBytes[endFlagIndex])
                                endFlagIndex = (fileChunk[i] & 0xFF) == endFlagBytes[0] ? 1 : 0;
                            else {
                                endFlagIndex += 1;
                            }
                            if (endFlagIndex == 6) {//找到结束标志
                                // The last six collected bytes are the end marker. parseGpsInfo
                                // copies indices 0 through size-6 inclusive, so the record data
                                // starts at index 0, right after GPSGO.
                                list.add(parseGpsInfo(recordBytes, 0, recordBytes.size() - 6));
                                recordBytes.clear();
                                startFlagIndex = 0;
                                endFlagIndex = 0;

                            }
                        } else {
                            if ((fileChunk[i] & 0xFF) != startFlagBytes[startFlagIndex])
                                startFlagIndex = (fileChunk[i] & 0xFF) == startFlagBytes[0] ? 1 : 0;
                            else {
                                startFlagIndex += 1;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.e("File not found");
        }
        EventBus.getDefault().post(list, GWMEventBusTags.RETURN_GPS_LIST);
    }

    private GPSInfo parseGpsInfo(ArrayList<Byte> list, int start, int end) {
        int len = end - start;
        byte[] bytes = new byte[len + 1];
        for (int i = 0; i <= len; i++) {
            bytes[i] = list.get(start + i);
        }

        // Offsets count from the first byte after GPSGO. Hour, minute, second, month and day are
        // each one unsigned byte, spaced four bytes apart.
        String hour = Integer.toString(bytes[19] & 0xFF);
        String minute = Integer.toString(bytes[23] & 0xFF);
        String second = Integer.toString(bytes[27] & 0xFF);
        // The year is two bytes, low byte first: 0x10 at offset 31 and 0x02 at offset 32 give
        // 0x0210, which is 528.
        String year = Integer.toString(((bytes[31] & 0xFF | bytes[32] << 8 & 0xFF00) & 0xFFFF));
        String month = Integer.toString(bytes[35] & 0xFF);
        String day = Integer.toString(bytes[39] & 0xFF);
        String available = String.valueOf(((char) bytes[43]));
        String NSIndicator = String.valueOf(((char) bytes[44]));
        String EWIndicator = String.valueOf(((char) bytes[45]));
        // 度分格式(dddmm.mmmm)转换为度
        float latitude = Constants.bytes2Float(new int[]{bytes[47], bytes[48], bytes[49], bytes[50]});
        // The cast binds to latitude before the division, so this gives whole degrees. For 3015.5,
        // 3015 / 100 = 30, and the next line adds 15.5 / 60 = 0.2583, giving 30.2583.
        float latitudeDegrees = (int) latitude / 100;
        latitudeDegrees += (latitude % 100) / 60;
        float longitude = Constants.bytes2Float(new int[]{bytes[51], bytes[52], bytes[53], bytes[54]});
        float longitudeDegrees = (int) longitude / 100;
        longitudeDegrees += (longitude % 100) / 60;
        // Speed and angle are not read from the record and are passed as 0.
        float speed = 0;
        float angle = 0;
        return new GPSInfo(hour, minute, second, year, month, day, available, NSIndicator, EWIndicator,
                latitudeDegrees, longitudeDegrees, speed, angle);

    }
}
