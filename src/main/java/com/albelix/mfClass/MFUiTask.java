package com.albelix.mfClass;

public class MFUiTask {
}
