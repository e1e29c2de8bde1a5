package com.syvovan.sanyi.utils;

/**
 * 计时工具类。目前只有 CourseDetailActivity 声明了一个该类型的字段，没有用到任何方法。
 */
public class TimerUtils {
}
