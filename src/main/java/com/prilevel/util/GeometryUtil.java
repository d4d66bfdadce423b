package com.prilevel.util;

/**
 * 几何 计算的工具类
 */
public class GeometryUtil {
    static final double exp = 0.001;

    /**
     * 计算点1到点2的直线与点1到点3的直线之间的夹角
     *
     * @param x1 第一个坐标点的x值
     * @param y1 第一个坐标点的y值
     * @param x2 第二个坐标点的x值
     * @param y2 第二个坐标点的y值
     * @param x3 第三个坐标点的x值
     * @param y3 第三个坐标点的y值
     * @return 返回夹角的弧度
     */
    public static double getLineTangle(float x1, float y1, float x2, float y2, float x3, float y3) {
        // Dot product of the two direction vectors, despite the name.
        float cross = (x2 - x1) * (x3 - x1) + (y2 - y1) * (y3 - y1);
        // 两条直线长度的平方
        float d1 = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
        float d2 = (x3 - x1) * (x3 - x1) + (y3 - y1) * (y3 - y1);
        // A zero-length line makes d1*d2 zero and the result NaN; rounding can push the ratio just
        // past 1, also giving NaN.
        return Math.acos(cross / Math.sqrt(d1 * d2));
    }

    /**
     * 判断点(x, y)在直线(x2, y2)-(x3, y3)的哪一侧
     * 在直线上（叉积绝对值小于5）返回0，否则按叉积的符号返回-1或1
     */
    public static int point_line_poistion(float x2, float y2, float x3, float y3, float x, float y) {
        // Cross product of (x3-x2, y3-y2) with (x-x2, y-y2); the tolerance of 5 is in
        // squared-length units, so it tightens as the line lengthens.
        float cross = (x3 - x2) * (y - y2) - (y3 - y2) * (x - x2);
        if (Math.abs(cross) < 5) {
            return 0;
        } else if (cross > 0) {
            // Positive cross (point to the left in y-up axes) maps to -1.
            return -1;
        } else {
            return 1;
        }
    }
}
