package com.prilevel.world2d.widget;

/**
 * 冷却按钮
 */
public class CoolingButton {

}
