package com.albelix.welveTra;

public class GSTopUpCreditsActivity {
}
