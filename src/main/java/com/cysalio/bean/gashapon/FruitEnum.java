/*
 * Enum giving two constants integer codes, with a lookup from a code back to its constant.
 */
package com.cysalio.bean.gashapon;

enum FruitEnum {
    APPLE(1), ORANGE(2);

    private int value = 0;

    private FruitEnum(int value) {
        this.value = value;
    }

    public static FruitEnum valueOf(int value) {    //    手写的从int到enum的转换函数
        switch (value) {
            case 1:
                return APPLE;
            case 2:
                return ORANGE;
            default:
                // Any code other than 1 or 2 returns null, so callers must check.
                return null;
        }
    }

    public int value() {
        return this.value;
    }
}
