/*
 * Holds a list of stickers read from a reply, each with a name and a cover image reference; there
 * are getters only.
 */
package com.cysalio.bean;

import java.util.List;

/**
 * The stickers offered when editing a picture.
 */
public class PublishStickerInfo {

    private List<InfoList> list;

    public List<InfoList> getList() {
        return list;
    }

    public static class InfoList {
        private String name;
        private String cover;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }
    }
}
