/*
 * Builds GWMProfileItem twice against a StandInCamera. It checks that the static menu lists are
 * filled once and that the time-zone lists come from menu 8041. It also checks that value-to-label
 * and value-to-index lookups work, and that clearMenu empties the lists again.
 */
package com.dalmevan.gwm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalmevan.gwm.Wait;
import com.dalmevan.gwm.camera.StandInCamera;
import com.ntk.util.ProfileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The menu list the settings rest on: lists by menu code, time zones, labels for values. */
@RunWith(RobolectricTestRunner.class)
public class GWMProfileItemTest {

    @Test
    public void menuListFillsTheListsOnceAndGivesLabelsForValues() throws Exception {
        StandInCamera camera = Wait.camera();
        // The lists are static, so clearing them first keeps entries from earlier tests out.
        GWMProfileItem.clearMenu();
        new GWMProfileItem();
        // A second construction must not append again; the four-entry assertions below would fail
        // if it did.
        new GWMProfileItem();
        camera.stop();
        // These are the labels of StandInCamera's menu 2003, with their positions as the index
        // list.
        assertEquals(Arrays.asList("OFF", "1MIN", "3MIN", "5MIN"), ProfileItem.list_cyclic_rec);
        assertEquals(Arrays.asList("0", "1", "2", "3"), ProfileItem.list_cyclic_rec_index);
        // 8041 has no list of its own: parseMenuList puts it in the time-zone lists, other codes nowhere
        assertEquals(25, AssistUtils.list_timezone.size());
        // StandInCamera lists UTC-12 to UTC+12, which is 25 zones, so position 20 is -12 + 20 =
        // UTC+8.
        assertEquals("UTC+8", AssistUtils.list_timezone.get(20));
        assertEquals("20", AssistUtils.list_timezone_index.get(20));

        Context context = RuntimeEnvironment.getApplication();
        // Value "3" is found in the G-sensor index list and its label is returned. Value "9" is in
        // no list, which gives an empty label here and -1 from selectMenuIndex.
        assertEquals("HIGH", ProfileItem.selectMenuValue(context, "3", ProfileItem.list_movie_gsensor_sens_index,
                ProfileItem.list_movie_gsensor_sens, "G_SENSOR"));
        assertEquals("", ProfileItem.selectMenuValue(context, "9", ProfileItem.list_movie_gsensor_sens_index,
                ProfileItem.list_movie_gsensor_sens, "G_SENSOR"));
        assertEquals(-1, ProfileItem.selectMenuIndex("9", ProfileItem.list_guard_time_index));

        GWMProfileItem.clearMenu();
        assertTrue(ProfileItem.list_cyclic_rec.isEmpty() && AssistUtils.list_timezone.isEmpty());
    }
}
