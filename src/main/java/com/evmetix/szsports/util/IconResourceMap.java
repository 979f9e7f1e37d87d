package com.evmetix.szsports.util;

import com.evmetix.szsports.entities.Resp6001204;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IconResourceMap

{
    private List<Integer> resIds = new ArrayList<Integer>();
    private HashMap<Integer, Integer> indexMap = new HashMap<Integer, Integer>();
    private List<Resp6001204> items = new ArrayList<Resp6001204>();

    public IconResourceMap(List<Resp6001204> types)
    {
        items = types;
        fillResIds();
        for (int i = 0; i < resIds.size(); i++)
        {
            indexMap.put(i, resIds.get(i));
        }
    }

    private void fillResIds()
    {
        resIds.add(2131230905);
        resIds.add(2131230894);
        resIds.add(2131230892);
        resIds.add(2131230889);
        resIds.add(2131230893);
        resIds.add(2131230895);
        resIds.add(2131230897);
        resIds.add(2131230891);
        resIds.add(2131230896);
        resIds.add(2131230890);
        resIds.add(2131230898);
        resIds.add(2131230899);
        resIds.add(2131230900);
        resIds.add(2131230901);
        resIds.add(2131230902);
        resIds.add(2131230903);
        resIds.add(2131230904);
    }

    public static int getIconResId(int id)
    {
        HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(0, 2131230905);
        map.put(1, 2131230894);
        map.put(2, 2131230892);
        map.put(3, 2131230889);
        map.put(4, 2131230893);
        map.put(5, 2131230895);
        map.put(6, 2131230897);
        map.put(7, 2131230891);
        map.put(8, 2131230896);
        map.put(9, 2131230890);
        map.put(10, 2131230898);
        map.put(11, 2131230899);
        map.put(12, 2131230900);
        map.put(13, 2131230901);
        map.put(14, 2131230902);
        map.put(15, 2131230903);
        map.put(16, 2131230904);

        return map.get(id);
    }

}
