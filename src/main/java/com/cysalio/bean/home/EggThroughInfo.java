/*
 * A capsule series with id, name, a needFlush flag and its individual items. The four transient
 * fields hold selection and collapse state set on the client; Gson and Java serialization both
 * skip them, so a freshly parsed series reads 0 or false until the caller fills them again. Each
 * item keeps its own selected flag, which is not transient and so travels with the item when it is
 * serialized.
 */
package com.cysalio.bean.home;

import java.io.Serializable;
import java.util.List;

public class EggThroughInfo implements Serializable {
    public String seriesId;
    public String seriesName;
    public boolean needFlush;
    public List<EggThroughItem> list;

    // 该参数只适用于兑换时选中动态显示
    private transient int itemCount; // 系列之内物品的总数
    private transient int selectedCount; //选中的数量
    private transient boolean selected; // 扭蛋本身是否被选中，扭蛋下所有扭蛋都会变色，表示整个系列都被选中
    private transient boolean collapsed; //是否折叠着

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    // 单独扭蛋
    public static class EggThroughItem implements Serializable {
        public String id;
        /**
         * Private but not transient: Gson still reads and writes it by reflection, while Java
         * callers go through the getter and setter.
         */
        private long expireTime; // 放入背包时间
        public long catchTime;//抓到时间
        public String img; // 图片
        public String capsuleName; // 抓到所属系列名称
        public String catchId; //抽到的catchID
        public int status; // 抓到时状态 1=场内，3=仓库
        private boolean selected; // 是否被选中

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getCatchId() {
            return catchId;
        }

        public void setCatchId(String catchId) {
            this.catchId = catchId;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }
    }
}
