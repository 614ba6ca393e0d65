// Small replacement of the unserved camera client library, written from the app's calls.
package com.ntk.util;

import android.content.Context;

import com.ntk.nvtkit.ak;

import java.util.HashMap;
import java.util.Map;

/**
 * The camera's menus (command 3031: items, each a menu code with its options, index + label).
 * For each menu code the app knows, list_X holds the labels and list_X_index the values at the
 * same positions. Other codes go to parseMenuList. Loaded once until clearMenu.
 */
public class ProfileItem {
    public static ProfileArrayList<String> list_capturesize = new ProfileArrayList<>(), list_capturesize_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_cyclic_rec = new ProfileArrayList<>(), list_cyclic_rec_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_movie_wdr = new ProfileArrayList<>(), list_movie_wdr_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_motion_det = new ProfileArrayList<>(), list_motion_det_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_movie_audio = new ProfileArrayList<>(), list_movie_audio_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_dateimprint = new ProfileArrayList<>(), list_dateimprint_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_movie_gsensor_sens = new ProfileArrayList<>(), list_movie_gsensor_sens_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_image_rotation = new ProfileArrayList<>(), list_image_rotation_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_auto_power_off = new ProfileArrayList<>(), list_auto_power_off_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_tvformat = new ProfileArrayList<>(), list_tvformat_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_front_rear_camera = new ProfileArrayList<>(), list_front_rear_camera_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_parking_monitor = new ProfileArrayList<>(), list_parking_monitor_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_guard_time = new ProfileArrayList<>(), list_guard_time_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_guard_rate = new ProfileArrayList<>(), list_guard_rate_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_movie_hdr = new ProfileArrayList<>(), list_movie_hdr_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_movie_fatigue_driving_warning = new ProfileArrayList<>(), list_movie_fatigue_driving_warning_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_voice = new ProfileArrayList<>(), list_voice_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_delay_record = new ProfileArrayList<>(), list_delay_record_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_prerecord = new ProfileArrayList<>(), list_prerecord_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_low_battery_protection = new ProfileArrayList<>(), list_low_battery_protection_index = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_voice_broadcast = new ProfileArrayList<>(), list_voice_broadcast_index = new ProfileArrayList<>();

    private static final Map<String, ProfileArrayList<String>> LABELS = new HashMap<>(), INDEXES = new HashMap<>();
    private static boolean loaded;

    static {
        menu("1002", list_capturesize, list_capturesize_index);
        menu("2003", list_cyclic_rec, list_cyclic_rec_index);
        menu("2004", list_movie_wdr, list_movie_wdr_index);
        menu("2006", list_motion_det, list_motion_det_index);
        menu("2007", list_movie_audio, list_movie_audio_index);
        menu("2008", list_dateimprint, list_dateimprint_index);
        menu("2011", list_movie_gsensor_sens, list_movie_gsensor_sens_index);
        menu("2023", list_image_rotation, list_image_rotation_index);
        menu("3007", list_auto_power_off, list_auto_power_off_index);
        menu("3009", list_tvformat, list_tvformat_index);
        menu("3028", list_front_rear_camera, list_front_rear_camera_index);
        menu("3038", list_parking_monitor, list_parking_monitor_index);
        menu("3040", list_guard_time, list_guard_time_index);
        menu("3041", list_guard_rate, list_guard_rate_index);
        menu("8031", list_movie_hdr, list_movie_hdr_index);
        menu("8032", list_movie_fatigue_driving_warning, list_movie_fatigue_driving_warning_index);
        menu("8033", list_voice, list_voice_index);
        menu("8034", list_delay_record, list_delay_record_index);
        menu("8035", list_prerecord, list_prerecord_index);
        menu("8037", list_low_battery_protection, list_low_battery_protection_index);
        menu("8038", list_voice_broadcast, list_voice_broadcast_index);
    }

    private static void menu(String code, ProfileArrayList<String> labels, ProfileArrayList<String> indexes) {
        LABELS.put(code, labels);
        INDEXES.put(code, indexes);
    }

    /** Loads the camera's menu list (blocks), unless it is loaded already. */
    public ProfileItem() {
        synchronized (ProfileItem.class) {
            if (loaded) return;
            String reply = Util.sendCmdAsync("3031", null, null);
            ParseResult r = ak.b(reply);
            if (r == null || r.getStatus() < 0) return;
            for (String item : ak.all(reply, "Item")) {
                String code = ak.one(item, "Cmd");
                for (String option : ak.all(item, "Option")) {
                    String index = ak.one(option, "Index"), label = ak.one(option, "Name");
                    if (LABELS.containsKey(code)) {
                        LABELS.get(code).add(label);
                        INDEXES.get(code).add(index);
                    } else {
                        parseMenuList(code, label, index);
                    }
                }
            }
            loaded = true;
        }
    }

    /** An option of a menu this class has no list for: value is its label, trans_value its index. */
    protected void parseMenuList(String key, String value, String trans_value) {
    }

    public static void clearMenu() {
        synchronized (ProfileItem.class) {
            for (ProfileArrayList<String> l : LABELS.values()) l.clear();
            for (ProfileArrayList<String> l : INDEXES.values()) l.clear();
            loaded = false;
        }
    }

    /** Position of a camera value in an index list, -1 when absent. */
    public static int selectMenuIndex(String value, ProfileArrayList<String> indexList) {
        return indexList.indexOf(value);
    }

    /** The label shown for a camera value, "" when the value is not among the options. */
    public static String selectMenuValue(Context context, String value, ProfileArrayList<String> indexList,
                                         ProfileArrayList<String> infoList, String key) {
        int i = selectMenuIndex(value, indexList);
        return i < 0 || i >= infoList.size() ? "" : translateValue(context, infoList, key).get(i);
    }

    /** The labels to show for a menu's options, in the same order (the camera's labels are shown as given). */
    public static ProfileArrayList<String> translateValue(Context context, ProfileArrayList<String> labels, String key) {
        ProfileArrayList<String> list = new ProfileArrayList<>();
        list.addAll(labels);
        return list;
    }
}
