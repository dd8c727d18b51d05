package com.albelix.legend;

public class SuccessRunnable {
}
