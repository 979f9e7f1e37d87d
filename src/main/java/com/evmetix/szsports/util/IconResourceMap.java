/*
 * Maps sport type numbers 0 through 16 to color resource ids. The static getIconResId builds a
 * fresh lookup table on every call and returns the entry for the given number. An instance keeps
 * the same ids in a list filled in number order and copies them into indexMap keyed by list
 * position, so position and key always agree.
 */
package com.evmetix.szsports.util;

import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp6001204;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IconResourceMap

{
    private List<Integer> resIds = new ArrayList<Integer>();
    private HashMap<Integer, Integer> indexMap = new HashMap<Integer, Integer>();
    private List<Resp6001204> items = new ArrayList<Resp6001204>();

    /**
     * The list passed in is stored as given. fillResIds must run before the loop, which copies
     * each position into indexMap: position 3 becomes key 3 with the swim color.
     */
    public IconResourceMap(List<Resp6001204> types)
    {
        items = types;
        fillResIds();
        for (int i = 0; i < resIds.size(); i++)
        {
            indexMap.put(i, resIds.get(i));
        }
    }

    /**
     * Order matters: the position of each add is the type number it stands for, matching the keys
     * in getIconResId.
     */
    private void fillResIds()
    {
        resIds.add(R.color.sports_type_other_0);
        resIds.add(R.color.sports_type_football_1);
        resIds.add(R.color.sports_type_basketball_2);
        resIds.add(R.color.sports_type_swim_3);
        resIds.add(R.color.sports_type_badminton_4);
        resIds.add(R.color.sports_type_tennis_5);
        resIds.add(R.color.sports_type_table_tennis_6);
        resIds.add(R.color.sports_type_billiards_7);
        resIds.add(R.color.sports_type_kungfu_8);
        resIds.add(R.color.sports_type_fitness_9);
        resIds.add(R.color.sports_type_volleyball_10);
        resIds.add(R.color.sports_type_dance_11);
        resIds.add(R.color.sports_type_other_12);
        resIds.add(R.color.sports_type_other_13);
        resIds.add(R.color.sports_type_other_14);
        resIds.add(R.color.sports_type_other_15);
        resIds.add(R.color.sports_type_other_16);
    }

    /**
     * An id outside 0 to 16 has no entry, so the null from map.get is unboxed into int and throws
     * NullPointerException. Each call allocates and fills a new 17-entry map.
     */
    public static int getIconResId(int id)
    {
        HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(0, R.color.sports_type_other_0);
        map.put(1, R.color.sports_type_football_1);
        map.put(2, R.color.sports_type_basketball_2);
        map.put(3, R.color.sports_type_swim_3);
        map.put(4, R.color.sports_type_badminton_4);
        map.put(5, R.color.sports_type_tennis_5);
        map.put(6, R.color.sports_type_table_tennis_6);
        map.put(7, R.color.sports_type_billiards_7);
        map.put(8, R.color.sports_type_kungfu_8);
        map.put(9, R.color.sports_type_fitness_9);
        map.put(10, R.color.sports_type_volleyball_10);
        map.put(11, R.color.sports_type_dance_11);
        map.put(12, R.color.sports_type_other_12);
        map.put(13, R.color.sports_type_other_13);
        map.put(14, R.color.sports_type_other_14);
        map.put(15, R.color.sports_type_other_15);
        map.put(16, R.color.sports_type_other_16);

        return map.get(id);
    }

}
