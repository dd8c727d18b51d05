package com.albelix.legend;

public class AddToWaitlistSuccess {
}
