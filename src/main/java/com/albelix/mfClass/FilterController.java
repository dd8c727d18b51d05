package com.albelix.mfClass;

public class FilterController {
}
