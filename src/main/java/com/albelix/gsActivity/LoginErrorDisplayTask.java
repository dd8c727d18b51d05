package com.albelix.gsActivity;

public class LoginErrorDisplayTask {
}
