package com.albelix.gsActivity.views;

public class GSViewPager {
}
