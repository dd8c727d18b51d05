package com.albelix.gsActivity;

public class GSLoginActivity {
}
