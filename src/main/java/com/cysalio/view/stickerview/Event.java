/*
 * Groups message classes by nesting them; the only one has public mutable fields and no
 * constructor, so senders fill its fields in directly.
 */
package com.cysalio.view.stickerview;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class Event {

    /**
     * Posted when the edited pictures are saved: the saved files and whether they replace the
     * old list.
     */
    public static class handleSucessPicture {
        public List<LocalMedia> list;
        public boolean isEdit;
    }
}
