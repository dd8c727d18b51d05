package com.albelix.mfClass;

public class MFActivityScheduleFavouriteList {
}
