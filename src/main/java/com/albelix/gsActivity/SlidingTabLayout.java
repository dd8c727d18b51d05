package com.albelix.gsActivity;

public class SlidingTabLayout {
}
