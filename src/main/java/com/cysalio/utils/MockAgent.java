/*
 * Fills an empty list with sample objects built by reflection, for mock data. Each instance's
 * declared String fields get a value chosen by substrings of the lowercased field name. List
 * fields are filled by recursing once with an item class.
 */
package com.cysalio.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MockAgent {

    public static <T> void create(List<T> list, final Class<?> mClass) {
        create(list, mClass, null);
    }

    public static <T> void create(List<T> list, final Class<?> mClass, final Class<?> mItemClass) {
        // A list that already has entries is left as it is, so samples never get mixed into real
        // data.
        if (!list.isEmpty()) return;
        for (int i = 0; i < 5; i++) {
            // An instance whose construction or field assignment throws is dropped, so the list
            // may end with fewer than five.
            try {
                T instance = (T) mClass.newInstance();
                for (Field field : mClass.getDeclaredFields()) {
                    field.setAccessible(true);
                    Class fieldClass = field.getType();
                    String fieldName = field.getName().toLowerCase();
                    if (fieldClass == String.class) {
                        // Checks run in order: "iconId" gets the photo name, while "userId"
                        // (lowercased "userid", contains "id") gets "10"; inherited fields are not
                        // visited.
                        if (fieldName.contains("icon") || fieldName.contains("image") || fieldName.contains("img") || fieldName.contains("file")) {
                            field.set(instance, photo);
                        } else if (fieldName.contains("count") || fieldName.contains("money") || fieldName.contains("id") || fieldName.contains("code") || fieldName.contains("no")) {
                            field.set(instance, "10");
                        } else {
                            field.set(instance, "娃娃");
                        }
                    } else if (fieldClass == List.class) {
                        if (mItemClass != null) {
                            List itemList = new ArrayList();
                            // The nested call passes null as item class, so List fields inside
                            // items are not set.
                            create(itemList, mItemClass, null);
                            field.set(instance, itemList);
                        }
                    }
                }
                list.add(instance);
            } catch (Exception e) {

            }
        }
    }

    public static final String photo = "FnA9m2QvhvFWBPqAZx2Dkw5kQgtZ.jpg";
}
