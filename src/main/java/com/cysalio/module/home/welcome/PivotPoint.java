package com.cysalio.module.home.welcome;

/**
 * Nine anchor points on a 3×3 grid, listed left column first, each from top to bottom.
 */
public enum PivotPoint {
    LEFT_TOP,       // 左上角
    LEFT_CENTER,    // 左中间
    LEFT_BOTTOM,    // 左下角
    CENTER_TOP,     // 上中间
    CENTER,         // 中心点
    CENTER_BOTTOM,  // 下中间
    RIGHT_TOP,      // 右上角
    RIGHT_CENTER,   // 右中间
    RIGHT_BOTTOM,   // 右下角
}
