package com.albelix.mfClass;

public class IndexedCallback {
}
