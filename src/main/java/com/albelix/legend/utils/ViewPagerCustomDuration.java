package com.albelix.legend.utils;

public class ViewPagerCustomDuration {
}
